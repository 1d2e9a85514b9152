package com.jalmeto.detranpi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.jalmeto.detranpi.R;
import com.jalmeto.detranpi.adpater.AdapterListViewMultas;
import com.jalmeto.detranpi.entidade.Veiculo;

/**
 * Lists the fines of the vehicle passed in by the previous screen. It only reads that object and
 * never changes it.
 */
public class Multas extends AppCompatActivity
{
    //ListView responsavel por mostrar a lista de infraçoes
    private ListView listView;
    //adaptador para manipulaçao dos itens da ListView
    private AdapterListViewMultas adapterListViewMultas;
    //classe responsavel para "carregar" o veiculo consultado na Activity que chama esta.
    Veiculo veiculoConsultado;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multas);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //recebendo veiculo da Activity anterior
        veiculoConsultado = (Veiculo) getIntent().getSerializableExtra("veiculoConsultado");
        //referenciando a lista
        listView = (ListView) findViewById(R.id.list_multas);
        //criando a ListView.
        createListView();
    }

    private void createListView() {
        // Rows come from getMultas(), not from the fine count, so the number of rows can differ
        // from the count shown on the previous screen.
        adapterListViewMultas = new AdapterListViewMultas(this , veiculoConsultado.getMultas());
        listView.setAdapter(adapterListViewMultas);
        // A transparent cache color hint lets the list background show while scrolling.
        listView.setCacheColorHint(Color.TRANSPARENT);
    }

    //metodo caso o usuario clique em voltar na ToolBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home case falls through to the superclass call. finish only closes this screen,
            // which returns to the screen that opened it.
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
