/*
 * Checks that DigestHelper.hash gives a lowercase hex MD5 digest, 32 characters with each byte
 * written as two hex digits, for empty input as well.
 */
package app.ads.events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DigestHelperTest {

  @Test
  public void hashIsTheLowercaseMd5HexDigest() {
    DigestHelper helper = new DigestHelper("unused");
    assertEquals("900150983cd24fb0d6963f7d28e17f72", helper.hash("abc"));
    assertEquals("d41d8cd98f00b204e9800998ecf8427e", helper.hash(""));
  }
}
