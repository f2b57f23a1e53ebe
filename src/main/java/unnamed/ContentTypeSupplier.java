/*
 * Lazily supplies one of two values derived from a response's headers, chosen by kind: kind 0
 * parses cache directives, and any other kind turns the Content-Type header into a media type.
 */
package unnamed;


public final class ContentTypeSupplier extends Lambda0 implements NullaryFunction {
    public final int kind;
    public final ResponseMetadata response;

    public ContentTypeSupplier(ResponseMetadata response, int kind) {
        super(0);
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ResponseMetadata response = this.response;
        switch (kind) {
            case 0:
                {
                    return CacheDirectiveParser.parseHeaders(response.headers);
                }
            default:
                {
                    String header = response.headers.get("Content-Type");
                    MediaTypeInfo contentType = null;
                    // A missing header gives null without calling the parser.
                    if (header != null) {
                        try {
                            contentType = MediaTypeParser.parseMediaType(header);
                        } catch (IllegalArgumentException e) {
                            // an unparsable header yields no media type
                        }
                    }
                    return contentType;
                }
        }
    }
}
