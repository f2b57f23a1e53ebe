/*
 * Measures a layout node for its lookahead pass by handing the work to the node's layout policy.
 * The intrinsic queries fetch the policy through policyHolder and ask it with the owner's inner
 * coordinator and children. measure records the constraints, resets each child's lookahead usage,
 * runs the policy and returns this object as the Placeable. getAlignmentLine records how alignment
 * lines are used, lays out the children and reads the stored position.
 */
package unnamed;

public final class NodeMeasurable extends DelegateMeasurable {

    @Override
    public final void onRemeasureRequested() {
        // getClass() acts as a null check, so a node without a lookahead pass throws
        // NullPointerException here.
        LookaheadPass lookaheadDelegate = this.coordinator.layoutNode.delegate.lookahead;
        lookaheadDelegate.getClass();
        lookaheadDelegate.requestRemeasure();
    }

    @Override
    public final int minIntrinsicWidth(int height) {
        // Measures against the owner held by the policy holder rather than this coordinator's
        // layoutNode directly.
        PolicyHolder result = coordinator.layoutNode.policyHolder();
        MeasureRule measurePolicy = result.policy();
        TreeNode node = (TreeNode)result.owner;
        return measurePolicy.minIntrinsicWidth(node.chain.inner, node.children(), height);
    }

    @Override
    public final int maxIntrinsicWidth(int height) {
        PolicyHolder result = coordinator.layoutNode.policyHolder();
        MeasureRule measurePolicy = result.policy();
        TreeNode node = (TreeNode)result.owner;
        return measurePolicy.maxIntrinsicWidth(node.chain.inner, node.children(), height);
    }

    @Override
    public final int maxIntrinsicHeight(int width) {
        PolicyHolder result = coordinator.layoutNode.policyHolder();
        MeasureRule measurePolicy = result.policy();
        TreeNode node = (TreeNode)result.owner;
        return measurePolicy.maxIntrinsicHeight(node.chain.inner, node.children(), width);
    }

    @Override
    public final Placeable measure(long constraints) {
        recordConstraints(constraints);

        Coordinator owner = this.coordinator;
        NodeVector list = owner.layoutNode.childNodes();
        Object[] nodes = list.items;
        int length = list.size;
        // Each child's usage is set to NotUsed before the policy runs, so values from an earlier
        // pass don't carry over.
        for (int index = 0; index < length; ++index) {
            LookaheadPass pass = ((TreeNode)nodes[index]).delegate.lookahead;
            pass.getClass();
            pass.usage = UsageKind.NotUsed;
        }

        TreeNode node = owner.layoutNode;
        // The policy's result goes through applyResult, and this object itself is returned as the
        // Placeable.
        this.applyResult(node.layoutPolicy.measure(this, node.children(), constraints));
        return this;
    }

    @Override
    public final int minIntrinsicHeight(int width) {
        PolicyHolder result = coordinator.layoutNode.policyHolder();
        MeasureRule measurePolicy = result.policy();
        TreeNode node = (TreeNode)result.owner;
        return measurePolicy.minIntrinsicHeight(node.chain.inner, node.children(), width);
    }

    @Override
    public final int getAlignmentLine(AlignmentLineKey alignmentLine) {
        LookaheadPass pass = coordinator.layoutNode.delegate.lookahead;
        pass.getClass();
        AlignmentState alignmentLinesOwner = pass.alignment;
        // Usage is recorded only outside placement: during lookahead measuring it counts as
        // measure use and, if the alignment data is dirty, requests layout and lookahead layout;
        // in any other phase it counts as layout use.
        if (!pass.placing) {
            LayoutStateHolder holder = pass.stateHolder;
            if (holder.state == LayoutPhase.LookaheadMeasuring) {
                alignmentLinesOwner.usedDuringMeasure = true;
                if (alignmentLinesOwner.dirty) {
                    holder.layoutPending = true;
                    holder.lookaheadLayoutPending = true;
                }
            } else {
                alignmentLinesOwner.usedDuringLayout = true;
            }
        }

        // placingForAlignment brackets layoutChildren, set before and cleared after, and each step
        // is skipped when the outer coordinator has no lookahead node.
        LookaheadNode layoutState = pass.outerCoordinator().lookaheadNode;
        if (layoutState != null) {
            layoutState.placingForAlignment = true;
        }

        pass.layoutChildren();
        LookaheadNode laidOut = pass.outerCoordinator().lookaheadNode;
        if (laidOut != null) {
            laidOut.placingForAlignment = false;
        }

        // A line missing from positions yields Integer.MIN_VALUE, which is still passed to
        // AlignmentChecks.check and returned.
        Integer measuredPosition = (Integer)alignmentLinesOwner.positions.get(alignmentLine);
        int position;
        if (measuredPosition != null) {
            position = measuredPosition;
        } else {
            position = Integer.MIN_VALUE;
        }

        AlignmentChecks.check(position, alignmentLine);
        return position;
    }

    public NodeMeasurable(Coordinator layoutNode) {
        super(layoutNode);
    }
}
