/*
 * Maps the Parse class Exercise onto typed accessors, where each getter and setter reads or writes
 * the object's own key-value data under a fixed key string. That data is what Parse saves and what
 * queries filter and sort on, such as categoria and numero in the exercise grid. The three images
 * and the thumbnail have getters only, so they are read from fetched objects and never set here.
 */
package it.prirerex.glpilates.classes;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * Ties this subclass to the server-side class name, which ParseQuery.getQuery(Exercise.class) uses
 * to build its query; Parse also needs the subclass registered before it is used.
 */
@ParseClassName("Exercise")
public class Exercise extends ParseObject {

    private int difficolta;

    private int numero;
    private String categoria;
    private String titolo;
    private String descrizione;
    private ParseFile immagine_1;
    private ParseFile immagine_2;
    private ParseFile immagine_3;
    private String urlvideo;
    private ParseFile thumb;

    /**
     * getInt gives 0 when the key is absent, so an exercise without a difficulty reads as 0.
     */
    public int getDifficolta() {
        return getInt("difficolta");
    }

    public void setDifficolta(int difficolta) {
        put("difficolta", difficolta);
    }

    public int getNumero() {
        return getInt("numero");
    }

    public void setNumero(int numero) {
        put("numero", numero);
    }

    /**
     * Holds the short category value that the grid queries by, such as MatWork, Softball or
     * Elastico.
     */
    public String getCategoria() {
        return getString("categoria");
    }

    public void setCategoria(String categoria) {
        put("categoria", categoria);
    }

    public String getTitolo() {
        return getString("titolo");
    }

    public void setTitolo(String titolo) {
        put("titolo", titolo);
    }

    public String getDescrizione() {
        return getString("descrizione");
    }

    public void setDescrizione(String descrizione) {
        put("descrizione", descrizione);
    }

    public ParseFile getImmagine_1() {
        return getParseFile("immagine_1");
    }

    public ParseFile getImmagine_2() {
        return getParseFile("immagine_2");
    }

    public ParseFile getImmagine_3() {
        return getParseFile("immagine_3");
    }

    public String getUrlvideo() {
        return getString("urlvideo");
    }

    public void setUrlvideo(String urlvideo) {
        put("urlvideo", urlvideo);
    }

    public ParseFile getThumb() {
        return getParseFile("thumb");
    }
}
