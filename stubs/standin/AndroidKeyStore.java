// Plain stand-in for the phone's AndroidKeyStore (build.md pitfall 4): a JCA provider named
// "AndroidKeyStore" that keeps secret keys in memory, with a KeyStore ("AndroidKeyStore") and an AES
// KeyGenerator that takes a KeyGenParameterSpec and keeps the key it makes under the spec's alias.
// Enough for androidx.security.crypto's MasterKey and EncryptedSharedPreferences (Tink). The start
// and the tests call install() before MyApplication.onCreate runs. The spec is read by reflection,
// so a provider installed from one Robolectric sandbox keeps working from the next.
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStore extends Provider {

    private static final String NAME = "AndroidKeyStore";

    /**
     * The keys, by alias; they live as long as the process.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, Date> CREATED = new ConcurrentHashMap<>();

    private AndroidKeyStore() {
        super(NAME, "1.0", "In-memory stand-in for the AndroidKeyStore");
        putService(new SpiService(this, "KeyStore", NAME));
        putService(new SpiService(this, "KeyGenerator", "AES"));
    }

    /**
     * Registers the provider, once per process.
     */
    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new AndroidKeyStore());
        }
    }

    private static final class SpiService extends Provider.Service {

        SpiService(Provider provider, String type, String algorithm) {
            super(provider, type, algorithm, SpiService.class.getName(), null, null);
        }

        @Override
        public Object newInstance(Object constructorParameter) {
            return "KeyStore".equals(getType()) ? new Store() : new Generator();
        }
    }

    private static final class Store extends KeyStoreSpi {

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            SecretKey key = KEYS.get(alias);
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // Gives null for every alias, since only secret keys are kept here; the real keystore
            // also holds key pairs and returns their certificate chains.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return CREATED.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("Only secret keys are kept");
            }
            KEYS.put(alias, (SecretKey) key);
            CREATED.put(alias, new Date());
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded keys are not taken");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            // The real AndroidKeyStore accepts trusted certificate entries; this stub refuses
            // them.
            throw new KeyStoreException("Certificates are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
            CREATED.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * The keys stay in memory; there is nothing to write.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * The keys stay in memory; there is nothing to read.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    private static final class Generator extends KeyGeneratorSpi {

        private String alias;
        private int keySize;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("AndroidKeyStore keys need a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("AndroidKeyStore keys need a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            String specAlias;
            int specKeySize;
            try {
                Method getAlias = spec.getClass().getMethod("getKeystoreAlias");
                Method getKeySize = spec.getClass().getMethod("getKeySize");
                specAlias = (String) getAlias.invoke(spec);
                specKeySize = (Integer) getKeySize.invoke(spec);
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed", e);
            }
            if (specAlias == null || specAlias.isEmpty()) {
                throw new InvalidAlgorithmParameterException("The KeyGenParameterSpec has no alias");
            }
            if (specKeySize <= 0) {
                specKeySize = 128;
            }
            if (specKeySize != 128 && specKeySize != 192 && specKeySize != 256) {
                throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + specKeySize);
            }
            // Only the alias and size are taken. The spec's purposes, block modes, paddings and
            // authentication rules are dropped, whereas the real keystore enforces them on every
            // use of the key.
            alias = specAlias;
            keySize = specKeySize;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) {
                throw new IllegalStateException("Not initialised with a KeyGenParameterSpec");
            }
            byte[] bytes = new byte[keySize / 8];
            random.nextBytes(bytes);
            // Unlike the real AndroidKeyStore, whose keys stay inside the keystore and give null
            // from getEncoded, this key is a plain SecretKeySpec whose raw bytes can be read by
            // anyone holding it.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            CREATED.put(alias, new Date());
            return key;
        }
    }
}
