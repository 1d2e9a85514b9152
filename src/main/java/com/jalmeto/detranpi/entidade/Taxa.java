/*
 * Holds one tax charge as plain fields. Being Serializable lets it travel inside a Veiculo's tax
 * list as part of an intent extra.
 */
package com.jalmeto.detranpi.entidade;

import java.io.Serializable;

public class Taxa implements Serializable
{
    private String tipoDeTaxa;
    /**
     * Expected as dd/MM/yyyy text, the pattern AdapterListViewTaxas parses before display.
     */
    private String dataVencimento;
    private String exercicio;
    private Double valor;

    public String getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(String dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public String getExercicio() {
        return exercicio;
    }

    public void setExercicio(String exercicio) {
        this.exercicio = exercicio;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public String getTipoDeTaxa() {
        return tipoDeTaxa;
    }

    public void setTipoDeTaxa(String tipoDeTaxa) {
        this.tipoDeTaxa = tipoDeTaxa;
    }
}
