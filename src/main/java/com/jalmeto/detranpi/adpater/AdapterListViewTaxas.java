/*
 * Supplies one row per tax to a list. It keeps a reference to the list it receives and uses the
 * position as the item id. getView fills in the tax type, the year and the amount, then parses the
 * due date text and writes the parsed date into the row.
 */
package com.jalmeto.detranpi.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmeto.detranpi.R;
import com.jalmeto.detranpi.entidade.Taxa;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterListViewTaxas extends BaseAdapter{


    private ArrayList<Taxa> itens;
    private LayoutInflater mInflater;

    public AdapterListViewTaxas(Context context, ArrayList<Taxa> itens){
        this.itens = itens;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return itens.size();
    }

    @Override
    public Taxa getItem(int i) {
        return itens.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //current item
        Taxa item = itens.get(position);
        //view and return for the class
        View v  = mInflater.inflate(R.layout.item_list_taxas ,null);
        //referencing each component from list view
        TextView taxa = (TextView) v.findViewById(R.id.taxa);
        taxa.setText(item.getTipoDeTaxa());
        TextView exercicio = (TextView) v.findViewById(R.id.exercicio);
        exercicio.setText(item.getExercicio());
        TextView valor = (TextView) v.findViewById(R.id.valor);
        // Double.toString formatting applies, so 120.0 shows as "R$ 120.0".
        valor.setText("R$ "+item.getValor());
        // The due date is expected as day/month/year text. A new formatter is created for each
        // row, so no formatter is shared between calls.
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date data = formato.parse(item.getDataVencimento());
            TextView vencimento = (TextView) v.findViewById(R.id.vencimento);
            // Date.toString prints the default long form with weekday, time and time zone, not the
            // dd/MM/yyyy input.
            vencimento.setText(data.toString());
        } catch (ParseException e) {
            // If the text does not parse, the stack trace is printed and the vencimento view keeps
            // whatever its layout holds; the row is still returned.
            e.printStackTrace();
        }
        return v;
    }
}
