/*
 * Encodes byte arrays as text in four-character groups taken from a 64-entry alphabet, padding the
 * final group with '='. It also decodes such text back to bytes. Both tables are filled once in
 * the static block, and DECODE_TABLE is the inverse of ENCODE_TABLE. encode returns null for null
 * input and "" for an empty array. decode returns null for null input or any malformed input, and
 * an empty array for input that is empty or only whitespace.
 */
package app.pay;

public final class Base64 {
  private static final int TRIPLET_BITS = 24;
  private static final int BYTE_BITS = 8;
  private static final int TWO_BYTE_BITS = 16;
  private static final int CHARS_PER_GROUP = 4;
  private static final int BYTE_RANGE = 128;
  private static final int SEXTET_RANGE = 64;
  private static char PAD_CHAR = '=';
  private static final int SIGN_BIT_MASK = -128;
  /**
   * Indexed by character code below 128. The value is that character's 6-bit value, or -1 if the
   * character is not in the alphabet.
   */
  private static byte[] DECODE_TABLE = new byte[BYTE_RANGE];
  private static char[] ENCODE_TABLE = new char[SEXTET_RANGE];

  static {
    // Every entry starts as -1, so only the 64 codes assigned below count as data.
    for(int i = 0; i < BYTE_RANGE; i++) {
      DECODE_TABLE[i] = -1;
    }

    // Three code ranges of 26, 26 and 10 receive values 0–25, 26–51 and 52–61. Two single codes
    // take 62 and 63.
    for(int i = 90; i >= 65; i--) {
      DECODE_TABLE[i] = (byte)(i - 65);
    }

    for(int i = 122; i >= 97; i--) {
      DECODE_TABLE[i] = (byte)(i - 97 + 26);
    }

    for(int i = 57; i >= 48; i--) {
      DECODE_TABLE[i] = (byte)(i - 48 + 52);
    }

    DECODE_TABLE[43] = 62;
    DECODE_TABLE[47] = 63;

    // Built over exactly the same ranges as the decode table, so decoding the output of encode
    // returns the original bytes.
    for(int i = 0; i <= 25; i++) {
      ENCODE_TABLE[i] = (char)(65 + i);
    }

    for(int i = 26; i <= 51; i++) {
      ENCODE_TABLE[i] = (char)(97 + (i - 26));
    }

    for(int i = 52; i <= 61; i++) {
      ENCODE_TABLE[i] = (char)(48 + (i - 52));
    }

    ENCODE_TABLE[62] = 43;
    ENCODE_TABLE[63] = 47;
  }

  private static boolean isWhiteSpace(char octect) {
    return octect == 32 || octect == 13 || octect == 10 || octect == 9;
  }

  private static boolean isPad(char octect) {
    return octect == PAD_CHAR;
  }

  private static boolean isData(char octect) {
    // The range test runs first, so characters at or above 128 never index past the table.
    return octect < BYTE_RANGE && DECODE_TABLE[octect] != -1;
  }

  public static String encode(byte[] binaryData) {
    if(binaryData == null) {
      return null;
    } else {
      int lengthDataBits = binaryData.length * 8;
      if(lengthDataBits == 0) {
        return "";
      } else {
        // Because the bit count is a multiple of 8, the remainder is 0, 8 or 16. Example: 5 bytes
        // give 40 bits, one full triplet and remainder 16, so two quartets and 8 output
        // characters.
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        int numberQuartet = fewerThan24bits != 0?numberTriplets + 1:numberTriplets;
        char[] encodedData = new char[numberQuartet * 4];
        int k = 0;
        int l = 0;

        int b2;
        int b3;
        int b4;
        for(b2 = 0; b2 < numberTriplets; ++b2) {
          b3 = binaryData[l++];
          b4 = binaryData[l++];
          int thirdByte = binaryData[l++];
          byte l1 = (byte)(b4 & 15);
          byte i2 = (byte)(b3 & 3);
          // Java's >> is arithmetic, so a negative byte copies its sign bit. The XOR clears those
          // copied bits: -128 >> 2 is -32, ^192 then the byte cast gives 32, the same as unsigned
          // 0x80 >> 2. The masks 240 and 252 do the same for shifts of 4 and 6.
          byte b1 = (b3 & -128) == 0?(byte)(b3 >> 2):(byte)(b3 >> 2 ^ 192);
          byte b5 = (b4 & -128) == 0?(byte)(b4 >> 4):(byte)(b4 >> 4 ^ 240);
          byte b6 = (thirdByte & -128) == 0?(byte)(thirdByte >> 6):(byte)(thirdByte >> 6 ^ 252);
          encodedData[k++] = ENCODE_TABLE[b1];
          // The second index is the first byte's low 2 bits placed at bits 4–5 plus the second
          // byte's high nibble. The third index is the second byte's low nibble shifted up plus
          // the third byte's top 2 bits. The fourth uses & 63, which keeps the low 6 bits even of
          // a negative byte.
          encodedData[k++] = ENCODE_TABLE[b5 | i2 << 4];
          encodedData[k++] = ENCODE_TABLE[l1 << 2 | b6];
          encodedData[k++] = ENCODE_TABLE[thirdByte & 63];
        }

        switch(fewerThan24bits) {
          // One leftover byte gives two characters plus two pads. Its low 2 bits become the top of
          // the second index, whose lower 4 bits are zero.
          case 8:
            b3 = binaryData[l];
            b4 = (byte)(b3 & 3);
            b2 = (b3 & -128) == 0?(byte)(b3 >> 2):(byte)(b3 >> 2 ^ 192);
            encodedData[k++] = ENCODE_TABLE[b2];
            encodedData[k++] = ENCODE_TABLE[b4 << 4];
            encodedData[k++] = PAD_CHAR;
            encodedData[k++] = PAD_CHAR;
            break;
          // Two leftover bytes give three characters plus one pad. The last index holds the second
          // byte's low nibble shifted left by 2.
          case 16:
            b3 = binaryData[l];
            b4 = binaryData[l + 1];
            b2 = (byte)(b4 & 15);
            byte b11 = (byte)(b3 & 3);
            byte b7 = (b3 & -128) == 0?(byte)(b3 >> 2):(byte)(b3 >> 2 ^ 192);
            byte b8 = (b4 & -128) == 0?(byte)(b4 >> 4):(byte)(b4 >> 4 ^ 240);
            encodedData[k++] = ENCODE_TABLE[b7];
            encodedData[k++] = ENCODE_TABLE[b8 | b11 << 4];
            encodedData[k++] = ENCODE_TABLE[b2 << 2];
            encodedData[k++] = PAD_CHAR;
        }

        return new String(encodedData);
      }
    }
  }

  public static byte[] decode(String encoded) {
    if(encoded == null) {
      return null;
    } else {
      char[] base64Data = encoded.toCharArray();
      // Whitespace is squeezed out in place. Only the first len characters are used afterwards;
      // the rest of the array is stale.
      int len = removeWhiteSpace(base64Data);
      // After whitespace is removed, any length that is not a multiple of 4 is rejected with null.
      if(len % 4 != 0) {
        return null;
      } else {
        int numberQuadruple = len / 4;
        if(numberQuadruple == 0) {
          return new byte[0];
        } else {
          // Sized for 3 bytes per quad. When the last quad is padded, the bytes are copied into a
          // shorter array.
          byte[] decodedData = new byte[numberQuadruple * 3];
          int i = 0;
          int dataIndex = 0;
          int encodedIndex = 0;

          // Every quad except the last must be four alphabet characters. A pad or a foreign
          // character here returns null.
          for(; i < numberQuadruple - 1; ++i) {
            char d1 = base64Data[dataIndex++];
            char d2 = base64Data[dataIndex++];
            char d3 = base64Data[dataIndex++];
            char d4 = base64Data[dataIndex++];
            if(!isData(d1) || !isData(d2) || !isData(d3) || !isData(d4)) {
              return null;
            }
            byte b1 = DECODE_TABLE[d1];
            byte b2 = DECODE_TABLE[d2];
            byte b3 = DECODE_TABLE[d3];
            byte b4 = DECODE_TABLE[d4];
            // Table values are 0–63 and never negative, so the shifts copy no sign bits. The byte
            // cast drops everything above bit 7.
            decodedData[encodedIndex++] = (byte)(b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte)((b2 & 15) << 4 | b3 >> 2 & 15);
            decodedData[encodedIndex++] = (byte)(b3 << 6 | b4);
          }

          char d1 = base64Data[dataIndex++];
          char d2 = base64Data[dataIndex++];
          char d3 = base64Data[dataIndex++];
          char d4 = base64Data[dataIndex++];
          // The last quad may hold four data characters (3 bytes), two data characters and two
          // pads (1 byte), or three data characters and one pad (2 bytes). Any other mix returns
          // null.
          if(isData(d1) && isData(d2)) {
            byte b1;
            byte b2;
            byte b3;
            byte b4;
            if(isData(d3) && isData(d4)) {
              b1 = DECODE_TABLE[d1];
              b2 = DECODE_TABLE[d2];
              b3 = DECODE_TABLE[d3];
              b4 = DECODE_TABLE[d4];
              decodedData[encodedIndex++] = (byte)(b1 << 2 | b2 >> 4);
              decodedData[encodedIndex++] = (byte)((b2 & 15) << 4 | b3 >> 2 & 15);
              decodedData[encodedIndex++] = (byte)(b3 << 6 | b4);
              return decodedData;
            } else if(isPad(d3) && isPad(d4)) {
              b1 = DECODE_TABLE[d1];
              b2 = DECODE_TABLE[d2];
              // The second character's low 4 bits would be thrown away, so they must be zero.
              // Example: values 16 and 16 pass and give the byte 16 << 2 | 16 >> 4 = 65.
              if((b2 & 15) != 0) {
                return null;
              } else {
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                // encodedIndex equals i * 3 here, the slot right after the copied full groups.
                tmp[encodedIndex] = (byte)(b1 << 2 | b2 >> 4);
                return tmp;
              }
            } else if(isData(d3) && isPad(d4)) {
              b1 = DECODE_TABLE[d3];
              // With one pad, the third character's low 2 bits would be thrown away, so they must
              // be zero.
              if((b1 & 3) != 0) {
                return null;
              } else {
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                b3 = DECODE_TABLE[d1];
                b4 = DECODE_TABLE[d2];
                tmp[encodedIndex] = (byte)(b3 << 2 | b4 >> 4);
                tmp[encodedIndex + 1] = (byte)((b4 & 15) << 4 | b1 >> 2 & 15);
                return tmp;
              }
            } else {
              return null;
            }
          } else {
            return null;
          }
        }
      }
    }
  }

  /**
   * Compacts the array in place and returns how many characters were kept. A null array yields 0.
   */
  private static int removeWhiteSpace(char[] data) {
    if(data == null) {
      return 0;
    } else {
      int newSize = 0;
      int len = data.length;

      for(int i = 0; i < len; ++i) {
        if(!isWhiteSpace(data[i])) {
          data[newSize++] = data[i];
        }
      }

      return newSize;
    }
  }
}
