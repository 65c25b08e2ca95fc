package unnamed;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    byte[] input = (byte[]) first;
    byte[] key = (byte[]) second;
    // Shorter arrays sort first regardless of content. Equal lengths compare signed bytes, so 0x80
    // sorts before 0x00.
    if (input.length != key.length) {
      return (input.length - key.length);
    }
    for (int i = 0; i < input.length; i++) {
      if (input[i] != key[i]) {
        return (int) (input[i] - key[i]);
      }
    }
    return 0;
  }
}
