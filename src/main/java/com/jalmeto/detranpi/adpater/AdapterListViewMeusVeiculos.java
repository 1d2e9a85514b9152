package com.jalmeto.detranpi.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalmeto.detranpi.R;
import com.jalmeto.detranpi.entidade.Veiculo;

import java.util.List;

/**
 * Builds one row per saved Veiculo, with a button that deletes it from the database and the list.
 */
public class AdapterListViewMeusVeiculos extends BaseAdapter
{
    private List<Veiculo> itens;
    private LayoutInflater mInflater;

    public AdapterListViewMeusVeiculos(Context context, List<Veiculo> itens){
        this.itens = itens;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return itens.size();
    }

    @Override
    public Veiculo getItem(int i) {
        return itens.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //current item
        final Veiculo item = itens.get(position);
        View v  = mInflater.inflate(R.layout.item_list_meus_veiculos ,null);
        TextView placa = (TextView) v.findViewById(R.id.placa);
        placa.setText(item.getPlaca());
        TextView renavam = (TextView) v.findViewById(R.id.renavam);
        renavam.setText(item.getRenavam());
        // The button is not focusable, so a tap on the row still reaches the list's listener.
        Button excluir = (Button) v.findViewById(R.id.excluir);
        excluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Veiculo.deletarVeiculo(item.getRenavam());
                itens.remove(item);
                notifyDataSetChanged();
            }
        });
        return v;
    }
}
