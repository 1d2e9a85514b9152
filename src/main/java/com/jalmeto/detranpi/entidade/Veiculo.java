/*
 * Represents a consulted vehicle both as an ActiveAndroid table row and as the Serializable object
 * passed between screens. Only placa and renavam carry @Column, so only those two are written to
 * and read from the local table. The other fields, including the counts, the restrictions and the
 * tax and fine lists, exist only in memory. The static helpers query that table by renavam: one
 * lists all rows, one deletes matches and one tests for existence.
 */
package com.jalmeto.detranpi.entidade;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "Veiculo")
public class Veiculo extends Model implements Serializable
{
    @Column(name = "Placa")
    private String placa;
    /**
     * Renavam is the key that deletarVeiculo and veiculoExistente match on.
     */
    @Column(name = "Renavam")
    private String renavam;
    private String marcaModelo;
    private String proprietario;
    private String cpfCnpj;
    /**
     * These are boxed counts. OpcoesConsultaVeiculo unboxes qtdDebitos and qtdMultas, so both must
     * be set before that screen opens.
     */
    private Integer qtdDebitos;
    private Integer qtdMultas;
    private Integer qtdBloqueioTransferencia;
    private Integer qtdBloqueioLicenciamento;
    /**
     * OpcoesConsultaVeiculo compares this with "N": "N" means no theft restriction, and any other
     * value triggers the stolen-vehicle warning.
     */
    private String restricaoRouboFurto;
    /**
     * Compared with "N" in the same way, to show "Não" or "Sim".
     */
    private String parcelamentoIPVA;
    private ArrayList<Taxa> taxas;
    private ArrayList<Multa> multas;

    /**
     * Gera uma lista com veículos salvos
     * @return lista da classe Veiculo
     */
    public static List<Veiculo> getAllVeiculos() {
        // Returns every stored row, each with only placa, renavam and the row id filled in.
        return new Select().
                from(Veiculo.class).
                execute();
    }

    /**
     * Deleta o veiculo do banco de dados local a partir do número de renavam.
     * @param renavam renavam do veiculo a ser removido
     */
    public static void deletarVeiculo(String renavam){
        // Removes every row whose Renavam matches, and deletes nothing for an unknown renavam. The
        // value is passed as a bound parameter for the ? placeholder.
        new Delete().from(Veiculo.class).where("Renavam = ?", renavam)
                .execute();
    }

    /**
     * Verifica se o Veiculo ja existe
     * @param renavam do Veiculo que será buscado ou não.
     * @return True se existir. Falso se nao existir.
     */
    public static Boolean veiculoExistente(String renavam){
        // executeSingle returns the first matching row or null, so the null check alone decides
        // the result.
        Veiculo veiculo = new Select().from(Veiculo.class).where("Renavam = ?", renavam).executeSingle();
        if(veiculo != null){
            return true;
        }
        else{
            return false;
        }
    }

    //Getters  e Setters
    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getMarcaModelo() {
        return marcaModelo;
    }

    public void setMarcaModelo(String marcaModelo) {
        this.marcaModelo = marcaModelo;
    }

    public String getProprietario() {
        return proprietario;
    }

    public void setProprietario(String proprietario) {
        this.proprietario = proprietario;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public Integer getQtdDebitos() {
        return qtdDebitos;
    }

    public void setQtdDebitos(Integer qtdDebitos) {
        this.qtdDebitos = qtdDebitos;
    }

    public Integer getQtdMultas() {
        return qtdMultas;
    }

    public void setQtdMultas(Integer qtdMultas) {
        this.qtdMultas = qtdMultas;
    }

    public Integer getQtdBloqueioTransferencia() {
        return qtdBloqueioTransferencia;
    }

    public void setQtdBloqueioTransferencia(Integer qtdBloqueioTransferencia) {
        this.qtdBloqueioTransferencia = qtdBloqueioTransferencia;
    }

    public Integer getQtdBloqueioLicenciamento() {
        return qtdBloqueioLicenciamento;
    }

    public void setQtdBloqueioLicenciamento(Integer qtdBloqueioLicenciamento) {
        this.qtdBloqueioLicenciamento = qtdBloqueioLicenciamento;
    }

    public String getRestricaoRouboFurto() {
        return restricaoRouboFurto;
    }

    public void setRestricaoRouboFurto(String restricaoRouboFurto) {
        this.restricaoRouboFurto = restricaoRouboFurto;
    }

    public String getParcelamentoIPVA() {
        return parcelamentoIPVA;
    }

    public void setParcelamentoIPVA(String parcelamentoIPVA) {
        this.parcelamentoIPVA = parcelamentoIPVA;
    }

    public ArrayList<Taxa> getTaxas() {
        return taxas;
    }

    public void setTaxas(ArrayList<Taxa> taxas) {
        this.taxas = taxas;
    }

    public ArrayList<Multa> getMultas() {
        return multas;
    }

    public void setMultas(ArrayList<Multa> multas) {
        this.multas = multas;
    }
}
