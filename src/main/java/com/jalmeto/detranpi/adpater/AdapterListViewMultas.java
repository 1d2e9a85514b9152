/*
 * Supplies one row per fine to the list on the Multas screen. It keeps a reference to the list it
 * receives and reads it directly for the count, the items and the rows. getItemId returns the
 * position as the id. Each getView call inflates a row and fills six text views from one Multa.
 */
package com.jalmeto.detranpi.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmeto.detranpi.R;
import com.jalmeto.detranpi.entidade.Multa;

import java.util.ArrayList;

public class AdapterListViewMultas extends BaseAdapter
{
    private ArrayList<Multa> itens;
    private LayoutInflater mInflater;

    public AdapterListViewMultas(Context context, ArrayList<Multa> itens){
        this.itens = itens;
        // The inflater is taken once from the context and reused by every getView call.
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return itens.size();
    }

    @Override
    public Multa getItem(int i) {
        return itens.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //current item, with the itens
        Multa item = itens.get(position);
        //view and return for the class
        View v  = mInflater.inflate(R.layout.item_list_multas ,null);
        //referencing each component from list view
        TextView descricao = (TextView) v.findViewById(R.id.descricao);
        // Strings are written as they are, and TextView shows a null text as empty.
        descricao.setText(item.getDescricaoInfracao());
        TextView local = (TextView) v.findViewById(R.id.local);
        local.setText(item.getLocalInfracao());
        TextView municipio = (TextView) v.findViewById(R.id.municipio);
        municipio.setText(item.getDescricaoMunicipio());
        TextView orgao = (TextView) v.findViewById(R.id.orgao_atuador);
        orgao.setText(item.getDescricaoOrgaoAutuador());
        TextView situacao = (TextView) v.findViewById(R.id.situacao);
        situacao.setText(item.getSituacao());
        TextView valor = (TextView) v.findViewById(R.id.valor);
        // The Double goes through Double.toString, so 85.5 reads "R$ 85.5", with no fixed two
        // decimals.
        valor.setText("R$ "+item.getValorInfracao());
        return v;
    }
}
