/*
 * Renders MainActivity's first screen without a device: it builds the activity, walks its decor
 * view printing what each text view shows, then draws the view into a bitmap saved as a PNG. The
 * native graphics mode makes drawing produce real pixels, so the image shows the screen as laid
 * out.
 */
package com.jalmeto.detranpi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmeto.detranpi.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command, not a test: launches the launcher activity under Robolectric, the app's host
 * here, prints the texts on the screen and writes target/start.png.
 * Run: mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The decor view holds the whole window, toolbar included.
        View tela = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        imprimir(tela);
        // The size comes from the layout pass done by setup.
        Bitmap bitmap = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static void imprimir(View view) {
        // Buttons and edit fields are text views too, so they are printed; other leaf views print
        // nothing.
        if (view instanceof TextView) {
            TextView texto = (TextView) view;
            // An empty field prints its hint instead, so the form's inputs still show up.
            System.out.println(texto.getText().length() > 0 ? texto.getText() : texto.getHint());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
