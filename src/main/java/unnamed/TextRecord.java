/*
 * An info property of four strings, all empty by default, with a JSON text form and value
 * equality.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.Objects;

public class TextRecord
    extends PropertyBase
{
    protected String first = "";
    protected String second = "";
    protected String third = "";
    protected String fourth = "";

    public TextRecord()
    {
        super(PropertyType.INFO);
    }

    public TextRecord(TextRecord other)
    {
        // A null source leaves all four strings empty.
        this();
        if (other!= null) {
            this.first = other.first;
            this.second = other.second;
            this.third = other.third;
            this.fourth = other.fourth;
        }
    }

    public String getSecond()
    {
        return second;
    }

    public String getFirst()
    {
        return first;
    }

    public String getThird() { return third; }

    @Override
    public String toString()
    {
        // Gson serializes the fields by reflection, including those inherited from PropertyBase.
        return new Gson().toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof accepts subclasses, and the base class fields must also be equal.
        if (!(o instanceof TextRecord)) return false;
        if (!super.equals(o)) return false;
        TextRecord that = (TextRecord) o;
        return Objects.equals(first, that.first) &&
                Objects.equals(second, that.second) &&
                Objects.equals(third, that.third) &&
                Objects.equals(fourth, that.fourth);
    }

    @Override
    public int hashCode() {
        // Mixes the base hash with the same four fields compared in equals, so equal records
        // always get equal hashes.
        return Objects.hash(super.hashCode(), first, second, third, fourth);
    }
}
