package app.media;

public final class StatusInfo {
    public int code;
    public String message;
    public String detail;

    // Each set bit in mask replaces the matching argument with its default.
    public StatusInfo(int code, String message, String detail, int mask) {
        code = (mask & 1) != 0 ? 0 : code;
        message = (mask & 2) != 0 ? null : message;
        detail = (mask & 4) != 0 ? null : detail;

        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    /**
     * A mask of 7 sets all three bits, so code becomes 0 and both strings null whatever the
     * arguments.
     */
    public StatusInfo() {
        this(0,null, null,7);
    }

    /** A paper with a bundled logo: code is the drawable, message the name; detail stays null. */
    public StatusInfo(int code, String message) {
        this(code, message, null, 4);
    }

}
