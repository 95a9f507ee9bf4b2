/*
 * Gson adapter reading a JSON number or null as a Long, and writing any Number as its toString
 * text, or JSON null for null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class LongTypeAdapter extends TypeAdapter {

	@Override
	public Object read(JsonReader in) throws IOException {
		if(in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		} else {
			return in.nextLong();
		}
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		Number number = (Number) value;
		if(number == null) {
			out.nullValue();
		} else {
			// Uses the string overload, so the number is emitted as a quoted JSON string.
			out.value(number.toString());
		}
	}

}
