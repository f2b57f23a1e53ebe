// Stand-in for compose-text's AnnotatedString, as far as the text field and SwitchLambda's selection read
// it: its plain text.
package unnamed;

public final class AnnotatedText {
   public String rawText = "";

   public AnnotatedText(String rawText) {
      this.rawText = rawText;
   }
}
