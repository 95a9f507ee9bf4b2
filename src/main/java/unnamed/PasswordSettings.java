/*
 * Keeps two four-element int passwords, one per slot, and copies on both set and get so callers
 * never share the stored arrays.
 */
package unnamed;

public class PasswordSettings
        extends PropertyBase
{
    public enum PasswordSlot {
        PASSWORD_1,
        PASSWORD_2
    }

    protected final int[] password1 = new int[4];
    protected final int[] password2 = new int[4];

    public PasswordSettings()
    {
        super(PropertyType.PASSWORD);
    }

    public void setPassword(final int[] password, PasswordSlot slot) {
        if (password.length != 4) // only four-element passwords are accepted
        {
            return;
        }

        // PASSWORD_1 selects password1; any other slot selects password2.
        System.arraycopy(password, 0, slot == PasswordSlot.PASSWORD_1?this.password1:this.password2, 0,4);
    }

    public int[] getPassword(PasswordSlot slot) {
        final int[] password = new int[4];
        // Returns a fresh array, so changes made by the caller do not reach the stored password.
        System.arraycopy(slot == PasswordSlot.PASSWORD_1?this.password1:this.password2, 0, password, 0, password.length);

        return password;
    }
}
