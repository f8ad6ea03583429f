/*
 * Mutable pair of logo and type strings with value-based equals, hashCode and toString. The
 * no-argument constructor leaves both fields null.
 */
package app.model;

import java.util.Objects;

public final class LogoController{
    public String logo;
    public String type;

    public LogoController(String logo, String type) {
        this.logo = logo;
        this.type = type;
    }

    public LogoController() {
        this(null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LogoController)) {
            return false;
        }
        LogoController other = (LogoController) o;
        return Objects.equals(logo, other.logo) && Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        // Two nulls hash to 0; otherwise the result is logo's hash times 31 plus type's hash.
        int result = logo != null ? logo.hashCode() : 0;
        return result * 31 + (type != null ? type.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LogoController(logo=" + this.logo + ", type=" + this.type + ")";
    }
}
