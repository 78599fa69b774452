/*
 * Keeps a growable sequence of bits packed into an int array, with bit i in word i/32 at position
 * i%32 counted from the least significant end. Every append first calls ensureCapacity, then sets
 * the bit at index size and advances size, so size always marks the next free slot. getBit,
 * equals, toString and sizeInBytes all read that same layout.
 */
package bits;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints
 * internally.
 *
 */
public final class BitVector implements Cloneable 
{
  public int[] bits;
  public int size;

  /**
   * Returns <code>true</code> if <code>bit</code> is one and
   * <code>false</code> if it is zero.
   */
  public final boolean getBit(int bit) {
    // The index is not checked against size; an index past the end of the array throws
    // ArrayIndexOutOfBoundsException.
    return (bits[bit / 32] & (1 << (bit%32))) != 0;
  }

  @Override
public final Object clone() {
    return new BitVector(this.bits.clone(),size);
  }

  /**
   * The array is stored as given, not copied, so the caller and the vector share it.
   */
  public BitVector(final int[] bits,final  int size) {
    this.bits = bits;
    this.size = size;
  }
  
  /**
   * Constructs an empty bit vector.
   */
  public BitVector() {
      size = 0;
      bits = new int[1];
  }
  
  public final void appendBit(final boolean bitValue) {
      ensureCapacity(size+1);
      if (bitValue) {
          bits[size/32] |= 1 << (size & 31);
      }
      size++;
  }
  
  public final void appendAll(final BitVector other) {
        // read once so that appending a vector to itself terminates
        final int otherSize = other.size;
        ensureCapacity(size+otherSize);
        for (int i = 0; i < otherSize; ++i) {
            appendBit(other.getBit(i));
        }
  }
  
  public final void appendBits(int value, int numBits) {
      if (numBits < 0 || numBits > 32) {
          throw new IllegalArgumentException("Num bits must be between 0 and 32");
      }
      ensureCapacity(size+numBits);
      // Bits go in most significant first: value 5 with numBits 3 appends 1, 0, 1, and numBits 0
      // appends nothing.
      for (int numBitsLeft = numBits; numBitsLeft > 0; --numBitsLeft) {
          appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
      }
  }
  
  public final void ensureCapacity(int size) {
      if (size > bits.length * 32) {
          // Grows to just enough words: asking for 33 bits with a one-word array gives (33+31)/32
          // = 2 words.
          int newSize = (size + 31) / 32;
          int[] newBits = new int[newSize];
          System.arraycopy(bits, 0, newBits, 0, bits.length);
          bits = newBits;
      }
  }
  
    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof BitVector)) {
            return false;
        }
        final BitVector other = (BitVector) o;
        return size == other.size && Arrays.equals(bits, other.bits);
    }

    @Override public final int hashCode() {
        return 31 * size + Arrays.hashCode(bits);
    }
  
  @Override
  public final String toString() {
      StringBuilder result = new StringBuilder(1 + (size / 8) + size); 
      for (int i = 0; i < size; i++) {
          if ((i & 0x07) == 0) {
              result.append(' ');
          }
          result.append(getBit(i) ? 'X' : '.');
      }
      return result.toString();
  }
  
  public final int sizeInBytes() {
      return (size + 7) / 8;
  }
}
