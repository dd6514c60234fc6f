/*
 * getAndroidKeyStoreAsymmetricKeyPair checks the key store for the alias, generates an RSA pair
 * under it when the alias is absent, and then reads the private key and the certificate's public
 * key back from the store. On API 23 and later, generation uses a KeyGenParameterSpec for
 * encryption and decryption. On older versions it uses a KeyPairGeneratorSpec with a certificate
 * named after the alias and valid for VALIDITY_YEARS.
 */
package pl.norririo.library.android_shared_preferences_library.security

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.util.Calendar
import javax.security.auth.x500.X500Principal

/**
 * Gives the RSA key pair kept under an alias in the Android key store, creating it on first use.
 */
internal class SecurityKeyGenerator(private val context: Context) {
    /**
     * load(null) opens the Android key store, which needs no file or password; this happens once
     * per instance, at construction.
     */
    private val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }

    fun getAndroidKeyStoreAsymmetricKeyPair(alias: String): KeyPair? {
        // A key made by an earlier call or an earlier run is reused, so each alias keeps a single
        // pair.
        if (!keyStore.containsAlias(alias)) generateKeyPair(alias)
        // Gives null when the entry is not a private key, and the next line does the same when
        // there is no certificate, so the caller gets null rather than an exception.
        val privateKey = keyStore.getKey(alias, null) as? PrivateKey ?: return null
        val publicKey = keyStore.getCertificate(alias)?.publicKey ?: return null
        return KeyPair(publicKey, privateKey)
    }

    @Suppress("DEPRECATION")
    private fun generateKeyPair(alias: String) {
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE)
        // M is API 23, the first level that has KeyGenParameterSpec.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            generator.initialize(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build()
            )
        } else {
            val start = Calendar.getInstance()
            // end is start moved ahead by VALIDITY_YEARS, that is 20 calendar years; the
            // certificate is valid between these two points.
            val end = Calendar.getInstance().apply { add(Calendar.YEAR, VALIDITY_YEARS) }
            generator.initialize(
                KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(X500Principal("CN=$alias"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build()
            )
        }
        // The generator stores the pair in the key store under the alias; the caller reads both
        // keys back from the store, so the returned pair is not kept.
        generator.generateKeyPair()
    }

    private companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val VALIDITY_YEARS = 20
    }
}
