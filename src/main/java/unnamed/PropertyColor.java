/*
 * Carries a box identifier and a list of colour values as an Ice class that derives from
 * PropertyObject. Reading and writing are provided for two stream APIs,
 * Ice.InputStream/OutputStream and IceInternal.BasicStream. Each writes this class's slice first
 * and then calls super for the base slice, so both sides must keep the same field order. Type
 * identity comes from iceIds, and a static factory hands out empty instances.
 */
package unnamed;

import Ice.Current;
import Ice.InputStream;
import Ice.ObjectFactory;
import Ice.OutputStream;

import java.util.Arrays;

public class PropertyColor extends PropertyObject {
  
  public static final long serialVersionUID = -5476868019019259748L;
  private static ObjectFactory factory = new PropertyColorFactory();
  /**
   * Type ids from the most general to this class; ice_isA binary-searches them, so the array must
   * stay sorted, as these three strings are.
   */
  public static final String[] iceIds = new String[] {
      "::Ice::Object",
      "::Z41::Property",
      "::Z41::PropertyColor"
  };
  public BoxId size;
  public ColorValue[] rects;

  /**
   * Reads in the same order that __writeImpl writes: this slice's box id, then the colour count
   * and entries, then the base slice.
   */
  @Override
  protected void __readImpl(InputStream stream) {
    stream.startSlice();
    size = new BoxId();
    size.readFrom(stream);
    {
      // 16 is the minimum encoded size of one entry, four 4-byte ints as written below, so a count
      // that the remaining bytes cannot hold is rejected before the array is allocated.
      int count = stream.readAndCheckSeqSize(16);
      ColorValue[] values = new ColorValue[count];
      for (int i0 = 0; i0 < values.length; i0++) {
        values[i0] = new ColorValue();
        values[i0].readFromStream(stream);
      }
      rects = values;
    }
    stream.endSlice();
    super.__readImpl(stream);
  }

  /**
   * Write the Ice data members for this class to the stream (internal).
   * @param stream The stream to write to.
   */
  @Override
  protected void __writeImpl(OutputStream stream) { 
    // Not the last slice, because super writes the base slice right after it. Field order must
    // match __readImpl: group, index, count, then red, green, blue, white.
    stream.startSlice(ice_staticId(), -1, false);
    stream.writeInt(size.group);
    stream.writeInt(size.index);
    // A null array is written as an empty sequence, so it reads back as an empty array, not null.
    if(rects == null) {
      stream.writeSize(0);
    }
    else {
      stream.writeSize(rects.length);
      for(int i0 = 0; i0 < rects.length; i0++) {
        ColorValue color = rects[i0];
        stream.writeInt(color.red);
        stream.writeInt(color.green);
        stream.writeInt(color.blue);
        stream.writeInt(color.white);
      }
    }
    stream.endSlice();
    super.__writeImpl(stream);
  }

  /**
   * Same layout as the InputStream reader, for the BasicStream API.
   */
  @Override
  protected void __readImpl(IceInternal.BasicStream is) {
    is.startReadSlice();
    size = new BoxId();
    size.readFrom(is);
    int sz2 = is.readAndCheckSeqSize(16);
    ColorValue[] array2 = new ColorValue[sz2];
    for (int i2 = 0; i2 < sz2; i2++) {
      array2[i2] = new ColorValue();
      array2[i2].readFromMessage(is);
    }
    rects = array2;
    is.endReadSlice();
    super.__readImpl(is);
  }

  @Override
  protected void __writeImpl(IceInternal.BasicStream os) { 
    os.startWriteSlice(ice_staticId(), -1, false);
    os.writeInt(size.group);
    os.writeInt(size.index);
    if(rects == null) {
      os.writeSize(0);
    }
    else {
      os.writeSize(rects.length);
      for(int i3 = 0; i3 < rects.length; i3++) {
        ColorValue color = rects[i3];
        os.writeInt(color.red);
        os.writeInt(color.green);
        os.writeInt(color.blue);
        os.writeInt(color.white);
      }
    }
    os.endWriteSlice();
    // The base class slice follows this one, matching the reader, which calls super after
    // endReadSlice.
    super.__writeImpl(os);
  }
  
  public PropertyColor() {
    super();
  }
  
  /**
   * Sets the kind through the base class and keeps the given array by reference, without copying
   * it.
   */
  public PropertyColor(ModuleKind kind, BoxId size, ColorValue[] rects) {
    super(kind);
    this.size = size;
    this.rects = rects;
  }
  
  public static ObjectFactory getFactory() {
    return factory;
  }
  
  public static String ice_staticId() {
    return iceIds[2];
  }
  
  @Override
  public String ice_id() {
    return iceIds[2];
  }
  
  @Override
  public String ice_id(Current ice_current) {
    return iceIds[2];
  }
  
  @Override
  public String[] ice_ids() {
    return iceIds;
  }
  
  @Override
  public String[] ice_ids(Current ice_current) {
    return iceIds;
  }
  
  /**
   * A non-negative index from the binary search means the id is in iceIds.
   */
  @Override
  public boolean ice_isA(String typeId) {
    return Arrays.binarySearch(iceIds, typeId) >= 0;
  }
  
  @Override
  public boolean ice_isA(String typeId, Current ice_current) {
    return Arrays.binarySearch(iceIds, typeId) >= 0;
  }
  
  /**
   * Returns a new default instance for any requested type id; destroy has nothing to release.
   */
  private static class PropertyColorFactory implements ObjectFactory {
    
    @Override
    public Ice.Object create(String type) {
      return new PropertyColor();
    }
    
    @Override
    public void destroy() {
    }
  }

}
