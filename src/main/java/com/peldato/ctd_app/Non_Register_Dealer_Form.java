/*
 * Screen that shows the non-registered dealer form layout, with no logic of its own beyond setting
 * that layout.
 */
package com.peldato.ctd_app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Non_Register_Dealer_Form extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non__register__dealer__form);
    }
}
