package pl.norririo.library.android_shared_preferences_library.security

import android.content.Context
import android.util.Base64
import java.security.Key
import java.security.KeyPair
import javax.crypto.Cipher

/**
 * Keychain for saving and loading secure data in shared preferences
 *
 * @param context context
 * @param passwordAlias alias of the key that should be used
 */
class Keychain(
    context: Context, passwordAlias: String
) {
    private val transformation = "RSA/ECB/PKCS1Padding"
    private val securityManager = SecurityKeyGenerator(context)
    /**
     * Both methods re-initialise this single Cipher, so calls on one Keychain must not overlap
     * across threads.
     */
    private val cipher: Cipher = Cipher.getInstance(transformation)
    private var masterKey: KeyPair? =
        securityManager.getAndroidKeyStoreAsymmetricKeyPair(passwordAlias)

    /**
     * Encrypts data
     *
     * @param data string data that should be encrypted
     */
    fun saveData(data: String): String = encrypt(data, masterKey?.public)

    /**
     * Decrypts data
     *
     * @param data string data that should be decrypted
     */
    fun loadData(data: String): String = decrypt(data, masterKey?.private)

    /**
     * With PKCS1 padding the input must fit the key: a 2048-bit key takes at most 245 bytes.
     */
    private fun encrypt(data: String, key: Key?): String {
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // The default flags wrap lines in the Base64 output. loadData decodes with the same flags.
        return Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.DEFAULT)
    }

    private fun decrypt(data: String, key: Key?): String {
        cipher.init(Cipher.DECRYPT_MODE, key)
        // Both directions use the platform default charset, so a round trip assumes it does not
        // change.
        return String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)))
    }
}
