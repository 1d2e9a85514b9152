/*
 * Hosts the app's two screens as fragments in the single container R.id.container. On first
 * creation it shows the vehicle lookup form, and the options menu swaps between that form and the
 * list of saved vehicles, each time with a new fragment instance. The local database is set up in
 * onCreate before any fragment is added, so fragments that read or save vehicles find it ready.
 */
package com.jalmeto.detranpi.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.activeandroid.ActiveAndroid;
import com.jalmeto.detranpi.R;
import com.jalmeto.detranpi.fragments.FragmentConsultarVeiculo;
import com.jalmeto.detranpi.fragments.FragmentMeuVeiculos;

/**
 * Tela inicial: mostra a consulta de veículo e troca para a lista de veículos salvos pelo menu.
 */
public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //banco de dados local dos veiculos salvos
        ActiveAndroid.initialize(this);
        setContentView(R.layout.activity_main);
        // A null state means first creation; after a recreation such as a rotation the fragment
        // manager restores the fragment that was showing, and without this check it would be
        // replaced by a new lookup form.
        if (savedInstanceState == null) {
            mostrar(new FragmentConsultarVeiculo());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_consultar:
                mostrar(new FragmentConsultarVeiculo());
                return true;
            case R.id.menu_meus_veiculos:
                mostrar(new FragmentMeuVeiculos());
                return true;
        }
        // Ids not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    //troca o fragment mostrado na tela
    private void mostrar(Fragment fragment) {
        // replace removes whatever fragment the container holds, and commit only schedules the
        // change on the main thread, so the new views exist once the main looper has run.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
