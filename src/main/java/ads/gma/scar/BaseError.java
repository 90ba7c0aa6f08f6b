/*
 * Error value holding a category enum, an optional description and formatting arguments. Its code
 * is -1 and its domain is null unless a subclass overrides them.
 */
package ads.gma.scar;

public class BaseError implements ScarError {

    private Enum errorCategory;
    public String _description;
    public Object[] _errorArguments;

    public BaseError(Enum<?> errorCategory, String description, Object... errorArguments) {
        this.errorCategory = errorCategory;
        this._description = description;
        this._errorArguments = errorArguments;
    }

    public String getDescription() {
        return _description;
    }

    public Object[] getErrorArguments() {
        return _errorArguments;
    }

    public Enum<?> getErrorCategory() {
        return errorCategory;
    }

    public int getCode() {
        return -1;
    }

    public String getDomain() {
        return null;
    }
}
