package com.jalmeto.detranpi.utilidades;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Máscara de digitação: cada '#' recebe um caractere digitado, os outros caracteres da máscara
 * entram como estão e o que passa do tamanho da máscara é descartado.
 */
public abstract class Mask
{
    public static TextWatcher insert(final String mask, final EditText ediTxt) {
        return new TextWatcher() {
            //evita que a propria alteracao dispare a mascara de novo
            boolean isUpdating;

            @Override
            public void afterTextChanged(Editable s) {
                if (isUpdating) {
                    return;
                }
                String str = s.toString();
                StringBuilder mascara = new StringBuilder();
                int i = 0;
                for (char m : mask.toCharArray()) {
                    if (i >= str.length()) {
                        break;
                    }
                    if (m == '#') {
                        mascara.append(str.charAt(i++));
                    } else {
                        mascara.append(m);
                        if (str.charAt(i) == m) {
                            i++;
                        }
                    }
                }
                if (!mascara.toString().equals(str)) {
                    isUpdating = true;
                    ediTxt.setText(mascara);
                    ediTxt.setSelection(mascara.length());
                    isUpdating = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
    }
}
