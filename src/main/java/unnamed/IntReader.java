package unnamed;

import java.lang.reflect.Array;
import java.util.Iterator;

/**
 * Reader para tipos de datos "int" a partir de una lista de bytes.
 */
public class IntReader {

	/**
	 * Lee un entero de 4 bytes (big endian). El primer byte conserva el
	 * signo.
	 * 
	 * @param bytesIterator
	 *            lista de bytes que leer.
	 * @return el entero leido.
	 */
	public static int readInt(Iterator<Byte> bytesIterator) {

		// Example: bytes FF FF FF FE give -1*256^3 + 255*256^2 + 255*256 + 254 = -2.
		int val = 0;
		byte[] arrayByte = readBytes4(bytesIterator);

		for (byte c = 0; c < 4; c++) {
			byte b = c;

			/*
			 * El primer byte se usa con signo; los demas se pasan de byte
			 * signed a int unsigned
			 */
			int l = 0;
			if (b == 0) {
				if (arrayByte[b] < 0)
					l = arrayByte[b];
				else
					l = arrayByte[b];
			} else {
				if (arrayByte[b] < 0)
					l = arrayByte[b] + 256;
				else
					l = arrayByte[b];
			}

			// The compound assignment narrows each double sum back to int.
			val += l
					* Math.pow(256,
							(double) (arrayByte.length - 1 - Double.valueOf((double) b)));
		}
		return val;
	}

	/**
	 * 
	 * @param bytes
	 *            que leer.
	 * @param nBytes
	 *            numero de bytes que se usan.
	 * @return el entero que los bytes apunta.
	 */
	public static int bytesToInt(byte[] bytes, int nBytes) {

		int val = 0;
		// Every byte is taken as unsigned. With a one-byte array, as readBytes1 gives, the result
		// is 0..255; for example, 0xF0 gives 240.
		for (byte c = 0; c < nBytes; c++) {
			byte b = c;
			int l = 0;
			if (bytes[b] < 0)
				l = bytes[b] + 256;
			else
				l = bytes[b];

			val += l
					* Math.pow(256, nBytes - 1 - Double.valueOf((double) b));
		}
		return val;
	}

	/**
	 * leer un array de ints.
	 * 
	 * @param bytesIterator
	 *            lista de bytes que leer.
	 * @param length
	 *            al numero de ints que leer.
	 * @return el array de enteros.
	 */
	public static int[] readIntArray(Iterator<Byte> bytesIterator, int length) {

		int[] arrayInt = new int[length];
		for (int i = 0; i < length; i ++) {
			arrayInt[i] = readInt(bytesIterator);
		}
		return arrayInt;
	}

	/**
	 * 
	 * leer una matriz de ints.
	 * 
	 * @param bytesIterator
	 *            bytes que leer.
	 * @param length
	 *            numero de filas.
	 * @param height
	 *            numero de columnas.
	 * @return matriz de enteros que leer
	 */
	public static int[][] readIntMatrix(Iterator<Byte> bytesIterator, int length,
			int height) {

		// Rows allocated here are replaced by the arrays readIntArray returns.
		int[][] matrix = (int[][]) Array.newInstance(int.class, new int[] { length, height });
		for (int c = 0; c < length; c++) {
			int h = c;
			matrix[h] = readIntArray(bytesIterator, height);
		}
		return matrix;
	}

	/**
	 * 
	 * un bloque de 4 bytes.
	 * 
	 * @param bytesIterator
	 *            lista de bytes que leer.
	 * @return el entero de los bytes apuntados
	 */
	public static int readInt32(Iterator<Byte> bytesIterator) {
		return bytesToInt(readBytes4(bytesIterator), 4);
	}

	/**
	 * Se salta un bloque de 4 bytes, se leen enteros de 1 byte y se saltan
	 * los bytes de relleno hasta un multiplo de 4.
	 * 
	 * @param bytesIterator
	 *            lista de bytes que leer.
	 * @param length
	 *            numero de enteros que leer.
	 * @return el array leido
	 */
	public static int[] readIntArrayAligned(Iterator<Byte> bytesIterator,
			int length) {
		readInt(bytesIterator); // leer bloque de 4 bytes

		int[] arrayInt = new int[length];

		for (int i = 0; i < length; i++) {
			arrayInt[i] = bytesToInt(readBytes1(bytesIterator), 1);
		}

		int ioriginal = length;
		// Skips padding so the count reaches a multiple of 4. Length 5 reads 3 padding bytes;
		// lengths 0 and 8 read none.
		while ((ioriginal++) % 4 != 0) {
			readBytes1(bytesIterator);
		}
		return arrayInt;
	}

	/**
	 * 
	 * Igual que arriba, pero a nivel de matriz: enteros de 1 byte con relleno
	 * hasta un multiplo de 4.
	 * 
	 * @param bytesIterator
	 *            lista de bytes que leer.
	 * @param length
	 *            cantidad de filas de la matriz.
	 * @param height
	 *            cantidad de columnas de la matriz.
	 * @return la matriz de enteros leida
	 */
	public static int[][] readIntMatrixAligned(Iterator<Byte> bytesIterator,
			int length, int height) {

		// saltar un bloque de 4 bytes
		readInt(bytesIterator);

		int[][] matrix = (int[][]) Array.newInstance(int.class, new int[] { length, height });
		for (int c = 0; c < length; c++) {
			int h = c;
			for (int co = 0; co < height; co++) {
				int l = co;
				matrix[h][l] = bytesToInt(readBytes1(bytesIterator), 1);
			}
		}
		int ioriginal = length * height;
		while ((ioriginal++) % 4 != 0) {
			readBytes1(bytesIterator);
		}
		return matrix;
	}

	/**
	 * Lee un bloque de 4 bytes y usa solo el primero.
	 * 
	 * @param bytesIterator
	 *            que leer
	 * @return entero.
	 */
	public static int readInt8(Iterator<Byte> bytesIterator) {
		return bytesToInt(readBytes4(bytesIterator), 1);
	}

	/**
	 * Lee un bloque de 4 bytes.
	 * 
	 * @param bytesIterator
	 *            lista de bytes que leer.
	 * @return los bytes leidos.
	 */
	private static byte[] readBytes4(Iterator<Byte> bytesIterator) {
		// Iterator.next throws NoSuchElementException if fewer than four bytes remain, and any
		// bytes already taken are lost.
		return new byte[] { bytesIterator.next(), bytesIterator.next(), bytesIterator.next(), bytesIterator.next() };
	}

	/**
	 * Lee un bloque de 1 byte.
	 * 
	 * @param bytesIterator
	 *            lista de bytes que leer.
	 * @return array con el byte leido.
	 */
	private static byte[] readBytes1(Iterator<Byte> bytesIterator) {
		return new byte[] { bytesIterator.next() };
	}
}
