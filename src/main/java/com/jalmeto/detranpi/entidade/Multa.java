/*
 * Holds the data of one traffic fine as plain private fields behind getters and setters. It is
 * Serializable, so a list of fines can travel inside a Veiculo passed between activities as an
 * intent extra. AdapterListViewMultas reads the description, place, municipality, issuing agency,
 * status and amount of each fine to fill its row.
 */
package com.jalmeto.detranpi.entidade;

import java.io.Serializable;

public class Multa implements Serializable

{
    /**
     * The adapter shown displays neither autoInfracao nor codigoInfracao; they are only stored and
     * exposed.
     */
    private String autoInfracao;
    private String codigoInfracao;
    /**
     * The date is kept as unparsed text.
     */
    private String dataInfracao;
    private String descricaoInfracao;
    private String descricaoOrgaoAutuador;
    private String descricaoMunicipio;
    private String situacao;
    private String localInfracao;
    /**
     * Boxed, so it may be null; the adapter prints it after an "R$ " prefix using Double.toString.
     */
    private Double valorInfracao;
    public String getAutoInfracao() {
        return autoInfracao;
    }

    public void setAutoInfracao(String autoInfracao) {
        this.autoInfracao = autoInfracao;
    }

    public String getCodigoInfracao() {
        return codigoInfracao;
    }

    public void setCodigoInfracao(String codigoInfracao) {
        this.codigoInfracao = codigoInfracao;
    }

    public String getDescricaoInfracao() {
        return descricaoInfracao;
    }

    public void setDescricaoInfracao(String descricaoInfracao) {
        this.descricaoInfracao = descricaoInfracao;
    }

    public String getDataInfracao() {
        return dataInfracao;
    }

    public void setDataInfracao(String dataInfracao) {
        this.dataInfracao = dataInfracao;
    }

    public String getLocalInfracao() {
        return localInfracao;
    }

    public void setLocalInfracao(String localInfracao) {
        this.localInfracao = localInfracao;
    }

    public Double getValorInfracao() {
        return valorInfracao;
    }

    public void setValorInfracao(Double valorInfracao) {
        this.valorInfracao = valorInfracao;
    }

    public String getDescricaoOrgaoAutuador() {
        return descricaoOrgaoAutuador;
    }

    public void setDescricaoOrgaoAutuador(String descricaoOrgaoAutuador) {
        this.descricaoOrgaoAutuador = descricaoOrgaoAutuador;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getDescricaoMunicipio() {
        return descricaoMunicipio;
    }

    public void setDescricaoMunicipio(String descricaoMunicipio) {
        this.descricaoMunicipio = descricaoMunicipio;
    }
}
