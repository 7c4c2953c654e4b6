/*
 * A mutable result made of a code, a body and a retry count that always starts at 0; toString
 * prints the code and the body but not the retries.
 */
package app.replay;

import app.compose2.ComposerGroups;

public final class SimpleUrlResponse {
    public int code;
    public String body;
    public int retries;

    // Bit 1 of mask defaults code to -1, bit 2 defaults body to null.
    public SimpleUrlResponse(int code, String body, int mask) {
        // Example: mask 3 gives code -1 and body null whatever was passed, while mask 0 keeps both
        // arguments.
        code = (mask & 1) != 0 ? -1 : code;
        body = (mask & 2) != 0 ? null : body;
        this.code = code;
        this.body = body;
        this.retries = 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SimpleUrlResponse(code=");
        sb.append(this.code);
        sb.append(", body=");
        return ComposerGroups.finishWith(sb, this.body, ')');
    }
}
