/*
 * Activity whose button runs a chained AES decryption of a payload stored in a raw JSON resource.
 * The payload's "data" field is decrypted with an API key. That API key is itself decrypted with
 * an authentication key, which is decrypted with key bytes decoded from an embedded Base64 string.
 * Every stage goes through one static cipher set up in the static initializer. Results are only
 * logged or printed.
 */
package com.peldato.ctd_app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class TestJavaProgram extends AppCompatActivity {
    Button _btn_getstarted;
    public static final String CHARACTER_ENCODING = "UTF-8";
    public static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    public static final String AES_ALGORITHM = "AES";
    public static final int ENC_BITS = 256;
    private static Cipher ENCRYPT_CIPHER;
    private static Cipher DECRYPT_CIPHER;
    private static KeyGenerator KEYGEN;




    static {
        // If the provider lacks AES or the padding scheme, the trace is printed and the fields
        // stay null, so a later decrypt call fails with a NullPointerException.
        try {
            ENCRYPT_CIPHER = Cipher.getInstance(AES_TRANSFORMATION);
            DECRYPT_CIPHER = Cipher.getInstance(AES_TRANSFORMATION);
            KEYGEN = KeyGenerator.getInstance(AES_ALGORITHM);
            KEYGEN.init(ENC_BITS);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }
    private static String encodeBase64String(byte[] bytes) {
        return new String(Base64.getEncoder().encode(bytes));
    }

    /**
     * Unlike the commons-codec decoder used in decrypt, the java.util decoder is strict and throws
     * IllegalArgumentException on characters outside the Base64 alphabet.
     */
    private static byte[] decodeBase64StringTOByte(String encrypted) throws Exception {
        return Base64.getDecoder().decode(encrypted.getBytes(CHARACTER_ENCODING));
    }

    /**
     * Despite its name, plainText holds Base64 ciphertext: it is decoded with commons-codec, then
     * AES-decrypted with encryKey. Cipher init throws InvalidKeyException unless the key is 16, 24
     * or 32 bytes. Because the cipher is a single static instance, each call re-initializes it
     * with the new key, so calls must not overlap.
     */
    public static byte[] decrypt(String plainText, byte[] encryKey) throws InvalidKeyException, IOException, IllegalBlockSizeException, BadPaddingException, Exception {
        SecretKeySpec encKeySpec = new SecretKeySpec(encryKey,TestJavaProgram.AES_ALGORITHM);
        TestJavaProgram.DECRYPT_CIPHER.init(Cipher.DECRYPT_MODE,encKeySpec);
        return TestJavaProgram.DECRYPT_CIPHER.doFinal(org.apache.commons.codec.binary.Base64.decodeBase64(plainText));
    }

    public void testData() {

        try {
            String testData = getDataFromJson(R.raw.test);
            Log.d("testdata", testData);

            //Input base 64 encoded auth EK
            String authenticationEk = "W55Z+QVeTWm2lEcSToGjoIxft9bvOyCbEHTDimg6tYM=";
            byte[] authEk = decodeBase64StringTOByte("aR7PmgkEbo2H3HGcFhijQDwYO7cWbuLgfbE7UbEUueyURY2wA8fXYwtKFhxUOqXBdUI36tpAaBPgUbmEjVBbzjYGNAY93fQS5eQUBESLAWN8HT6fl+M3N+pAPAVLHY+grny4/IZFkpcWbNJB959xIZCSnfI7I/Cz5WEvK2I3agRjFKwps1p1Yb71F8GsdRFu2PyTrkPnkw5kgNLIm3R0m7oahD2cB0SXdI6lkdTT494KYJQ5pNWLgrTwrshbEXM9VVyB6kJaAY4R21l7F+wc5Sylkg0gWn9Bur3ehgi7vxq+BOFYckTiPGrqHMLOsmJjGlbeIP0hHUT0HuvgtHLIWP==");

            // Each stage's output bytes become the next stage's key: first the authentication key,
            // then the API key, then the data.
            byte[] decryptedAuthData = decrypt(authenticationEk, authEk);
            System.out.println("Encoded Auth EK (Received): " + decryptedAuthData.length + " bytes");


            //decrypt api key using authentication ek
            String apikey = "a3T9E0/KB8cBiuVMV5T7UAcQkep4+YYzSdrwVNP7nTHob0blSRno8L4NrY+ViVET";
            byte[] decryptedApiKey = decrypt(apikey, decryptedAuthData);
            System.out.println("Encoded Api EK (Received): " + decryptedApiKey.length + " bytes");


            //decrypt data using api key
            byte[] decryptedDTEnal = decrypt(testData.toString(), decryptedApiKey);
            // The final decryption yields Base64 text, so it is decoded once more; both String
            // constructors here use the platform default charset.
            String decryptedData = new String(decodeBase64StringTOByte(new String(decryptedDTEnal)));
            System.out.println(decryptedData);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getDataFromJson(int id) {
        try {
            InputStream is = getResources().openRawResource(id);
            // available() is taken as the whole length and one read fills the buffer, so this
            // relies on the raw resource reporting its full size at once.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            //Convert byte to string
            String json_response = new String(buffer, "UTF-8");
            JSONObject jsonRootObject = new JSONObject(json_response);
            String dataObject = jsonRootObject.getString("data");
            return dataObject;

        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
            // In testData, the later toString call on this null throws, and that exception is
            // caught and printed there.
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_java_screen);

        _btn_getstarted = findViewById(R.id._btn_getstarted);
        _btn_getstarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decryption runs on the UI thread each time the button is clicked.
                testData();
            }
        });


    }
    public static void generateHmac() {
    }

}
