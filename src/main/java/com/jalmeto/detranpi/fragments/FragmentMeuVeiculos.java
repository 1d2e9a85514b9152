/*
 * Lists the vehicles saved on the device. Tapping one re-runs the SOAP query for it with the
 * current year, parses the JSON reply into a Veiculo with Taxa and Multa lists, and opens
 * OpcoesConsultaVeiculo. onItemClick fills renavamConsulta, placaConsulta and anoConsulta, and
 * AsyncCallWS calls soapConsultaDetran on a worker thread, which leaves the reply in resultString.
 * onPostExecute then either hands that reply to converterJson or shows a connection alert. Unlike
 * the query screen, nothing is saved here, and the service's own messages appear as toasts.
 */
package com.jalmeto.detranpi.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalmeto.detranpi.R;
import com.jalmeto.detranpi.activity.OpcoesConsultaVeiculo;
import com.jalmeto.detranpi.adpater.AdapterListViewMeusVeiculos;
import com.jalmeto.detranpi.entidade.Multa;
import com.jalmeto.detranpi.entidade.Taxa;
import com.jalmeto.detranpi.entidade.Veiculo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment is its own item listener, registered in createListView.
 */
public class FragmentMeuVeiculos extends Fragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private AdapterListViewMeusVeiculos adapterListViewMeusVeiculos;

    String TAG = "Response";
    String renavamConsulta;
    String placaConsulta;
    String anoConsulta;

    Veiculo veiculo;
    Veiculo veiculoConsultado;
    /**
     * Raw reply of the latest call, shared between the worker thread and onPostExecute; null means
     * the call failed.
     */
    SoapPrimitive resultString;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_meus_veiculos, container, false);

        listView = (ListView)rootView.findViewById(R.id.list_meus_veiculos);

        createListView();

        return rootView;
    }

    private void createListView() {
        Activity activity = getActivity();
        // The list is read only when the view is created, in onCreateView.
        List<Veiculo>  veiculos= Veiculo.getAllVeiculos();
        adapterListViewMeusVeiculos = new AdapterListViewMeusVeiculos(activity, veiculos);
        listView.setAdapter(adapterListViewMeusVeiculos);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes a fresh getAllVeiculos() result, so its order must match the
        // list given to the adapter.
        renavamConsulta = Veiculo.getAllVeiculos().get(position).getRenavam();
        placaConsulta = Veiculo.getAllVeiculos().get(position).getPlaca();
        // The year is not chosen by the user here; the query always uses the current calendar
        // year.
        anoConsulta  = Calendar.getInstance().get(Calendar.YEAR)+"";

        // A new task per tap, since an AsyncTask instance can run only once.
        AsyncCallWS task = new AsyncCallWS();
        //Call execute
        task.execute();
    }

    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");
            dialog = ProgressDialog.show(getActivity(),"","Aguarde. Carregando dados do veículo...", true);

        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "doInBackground");
            //Chama o serviço SOAP do Detran
            soapConsultaDetran(renavamConsulta,placaConsulta,anoConsulta);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the worker finishes.
            Log.i(TAG, "onPostExecute");
            //a tela foi destruída (ex.: girada) enquanto a consulta rodava
            if (getActivity() == null) {
                return;
            }

            // Only null is checked here. A literal "ERROR" reply goes on to converterJson, where
            // new JSONObject("ERROR") throws and the generic alert is shown.
            if(resultString != null){
                converterJson(resultString.toString());
            }
            else {
                alert("Verifique sua conexão e tente novamente.");
            }

            // Dismissed after the alert, toast or new activity has been started.
            dialog.dismiss();
        }

    }

    public void soapConsultaDetran(String renavam, String placa, String anoExercicio) {
        String SOAP_ACTION = "http://ws.web.taxas.detran.pi.gov.br/TaxaWS";
        String METHOD_NAME = "consultar";
        String NAMESPACE = "http://ws.web.taxas.detran.pi.gov.br/";
        //endereço do serviço; a propriedade taxaws.url aponta para outro
        String URL = System.getProperty("taxaws.url", "http://taxas.detran.pi.gov.br:80/TaxaWS");

        //Descarta o resultado da consulta anterior
        resultString = null;

        try{
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            Request.addProperty("renavam", renavam);
            Request.addProperty("placa", placa);
            Request.addProperty("exercicio", anoExercicio);
            Request.addProperty("usuario", "YOUR_USERNAME");
            Request.addProperty("senha", "YOUR_PASSWORD");

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(Request);

            HttpTransportSE transport = new HttpTransportSE(URL);
            transport.call(SOAP_ACTION, soapEnvelope);
            // A non-primitive response makes this cast throw, which is caught below and leaves
            // resultString null.
            resultString = (SoapPrimitive)soapEnvelope.getResponse();

            Log.i(TAG, "Result Detran: " + resultString);

        }catch(Exception ex){
            Log.e(TAG, "Error: " + ex.getMessage());
        }
    }

    public void converterJson(String result) {
        veiculoConsultado = new Veiculo();

        ArrayList<Taxa> taxas = new ArrayList<Taxa>();
        ArrayList<Multa> multas = new ArrayList<Multa>();

        try {
            JSONObject consulta = new JSONObject(result);

            // Matches only an object whose sole key is "mensagem" with exactly this text; these
            // service messages are shown as long toasts.
            if (consulta.toString().equals("{\"mensagem\":\"Campos Obrigatórios não informados\"}")) {
                Toast.makeText(getActivity(), "Campos Obrigatórios não informados", Toast.LENGTH_LONG).show();

            } else if (consulta.toString().equals("{\"mensagem\":\"Placa e RENAVAM não pertencem ao mesmo veículo.\"}")) {

                Toast.makeText(getActivity(), "Placa e RENAVAM não pertencem ao mesmo veículo.", Toast.LENGTH_LONG).show();

            } else if (consulta.toString().equals("{\"mensagem\":\"Erro ao consultar o licenciamento. Tente novamente.\"}")) {

                Toast.makeText(getActivity(), "Erro ao consultar o licenciamento. Tente novamente.", Toast.LENGTH_LONG).show();

            } else {

                //Conversão do JSON em objeto Veiculo
                veiculoConsultado.setPlaca(consulta.getString("placa"));
                veiculoConsultado.setRenavam(consulta.getString("renavam"));
                veiculoConsultado.setMarcaModelo(consulta.getString("marcaModelo"));
                veiculoConsultado.setProprietario(consulta.getString("proprietario"));
                veiculoConsultado.setCpfCnpj(consulta.getString("cpfCnpj"));
                veiculoConsultado.setQtdDebitos(consulta.getInt("qtdDebitos"));
                veiculoConsultado.setQtdMultas(consulta.getInt("qtdMultas"));
                veiculoConsultado.setQtdBloqueioTransferencia(consulta.getInt("qtdBloqueioTransferencia"));
                veiculoConsultado.setQtdBloqueioLicenciamento(consulta.getInt("qtdBloqueioLicenciamento"));
                veiculoConsultado.setRestricaoRouboFurto(consulta.getString("restricaoRouboFurto"));
                veiculoConsultado.setParcelamentoIPVA(consulta.getString("parcelamentoIPVA"));

                //Conversão do JSON em objeto Taxa
                JSONObject taxaJSON = null;
                // optJSONArray returns null for an absent or non-array "taxas", and the loop then
                // adds nothing.
                JSONArray listaTaxas = consulta.optJSONArray("taxas");

                for (int i = 0; listaTaxas != null && i < listaTaxas.length(); i++) {
                    taxaJSON = listaTaxas.getJSONObject(i);

                    Taxa taxaConsulta = new Taxa();

                    taxaConsulta.setDataVencimento(taxaJSON.getString("dataVencimento"));
                    taxaConsulta.setExercicio(taxaJSON.getString("exercicio"));
                    taxaConsulta.setValor(taxaJSON.getDouble("valor"));
                    taxaConsulta.setTipoDeTaxa(taxaJSON.getString("tipoDeTaxa"));

                    Log.i(TAG,"Taxas: "+taxaJSON.getString("tipoDeTaxa"));

                    taxas.add(taxaConsulta);

                }
                veiculoConsultado.setTaxas(taxas);

                //Conversão do JSON em objeto Multa
                JSONObject multaJSON = null;
                // The same null guard applies to "multas", so a vehicle with no fines gets an
                // empty list.
                JSONArray listaMultas = consulta.optJSONArray("multas");

                for (int i = 0; listaMultas != null && i < listaMultas.length(); i++) {
                    multaJSON = listaMultas.getJSONObject(i);

                    Multa multaConsulta = new Multa();

                    multaConsulta.setAutoInfracao(multaJSON.getString("autoInfracao"));
                    multaConsulta.setCodigoInfracao(multaJSON.getString("codigoInfracao"));
                    multaConsulta.setDescricaoInfracao(multaJSON.getString("descricaoInfracao"));
                    multaConsulta.setLocalInfracao(multaJSON.getString("localInfracao"));
                    multaConsulta.setValorInfracao(multaJSON.getDouble("valorInfracao"));
                    multaConsulta.setDescricaoOrgaoAutuador(multaJSON.getString("descricaoOrgaoAutuador"));
                    multaConsulta.setSituacao(multaJSON.getString("situacao"));
                    multaConsulta.setDescricaoMunicipio(multaJSON.getString("descricaoMunicipio"));

                    Log.i(TAG,"Multas: "+multaJSON.getString("descricaoInfracao"));

                    multas.add(multaConsulta);

                }
                veiculoConsultado.setMultas(multas);

                // The vehicle is already stored, so this screen only forwards the parsed result,
                // under the key "veiculoConsultado".
                Intent intent = new Intent(getActivity(),OpcoesConsultaVeiculo.class);
                intent.putExtra("veiculoConsultado",veiculoConsultado);
                startActivity(intent);

            }
        } catch (Exception ex) {
            // Logs under the tag "MYAPP", not TAG.
            Log.e("MYAPP", "exception: " + ex.getMessage());
            Log.e("MYAPP", "exception: " + ex.toString());
            alert("Serviço de consulta temporariamente indisponível. Por favor, tentar novamente em alguns minutos.");
        }
    }

    /**
     * Builds the dialog on getActivity(), so it must run while the fragment is attached.
     */
    public void alert(String mensagem){
        AlertDialog alerta;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(mensagem).setNegativeButton("VOLTAR", null);

        alerta = builder.create();
        alerta.show();
    }

}
