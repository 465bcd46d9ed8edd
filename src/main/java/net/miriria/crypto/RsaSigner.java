/*
 * Signs a string with an RSA private key. The key text is Base64-decoded into a PKCS#8 key spec,
 * the UTF-8 bytes of data are signed with SHA1withRSA, and the signature is returned
 * Base64-encoded.
 */
package net.miriria.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	public static String signWithRsa(String data, String privateKey) {

		String signStr = null;
		try {
			PKCS8EncodedKeySpec pkcs8Spec = new PKCS8EncodedKeySpec(
					Base64Codec.decode(privateKey));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");

			PrivateKey privateK = keyFactory.generatePrivate(pkcs8Spec);

			Signature signTool = Signature.getInstance("SHA1WithRSA");

			signTool.initSign(privateK);

			signTool.update(data.getBytes("UTF-8"));

			signStr = Base64Codec.encode(signTool.sign());

		} catch (Exception e) {
			// Any failure, such as a key that will not decode or parse, prints the trace and
			// returns null.
			e.printStackTrace();
			return null;
		}
		return signStr;
	}
}
