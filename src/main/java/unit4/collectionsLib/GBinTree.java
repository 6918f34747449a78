package unit4.collectionsLib;

import unit4.utilsLib.BinTreeUtils;

/**
 * Esta clase implementa una versión genérica de un árbol binario
 */
public class GBinTree<T>{

    private T info;
    private GBinTree<T> left, right;

    /**
     * Construye un árbol binario genérico con valor info. Esto es, un árbol
     * con raíz info sin hijos.
     */
    public GBinTree(T info){
        this.info = info;
        // A null child means that side has no subtree.
        this.left = null;
        this.right = null;
    }

    /**
     * Crea un árbol binario genérico a partir de un valor info y dos árboles t1 y t2.
     */
    public GBinTree(T info, GBinTree<T> t1, GBinTree<T> t2){
        // Subtrees are stored by reference, so one tree can be shared by several parents and later
        // changes show through all of them.
        this.info = info;
        this.left = t1;
        this.right = t2;
    }

    /**
     * Devuelve información de la raíz del árbol
     */
    public T getInfo(){
        return this.info;
    }  

    /**
     * Recupera subárbol por la izquierda
     */
    public GBinTree<T> getLeft(){
        return this.left;
    }

    /**
     * Recupera subárbol por la derecha
     */
    public GBinTree<T> getRight(){
        return this.right;
    }

    /**
     * Sustituye la información de la raíz del árbol por newInfo
     */
    public void setInfo(T newInfo){
        this.info = newInfo;
    }

    /**
     * Sustituye el subárbol por la izquierda por lt
     */
    public void setLeft(GBinTree<T> lt){
        this.left = lt;
    }

    /**
     * Sustituye el subárbol por la derecha por rt
     */
    public void setRight(GBinTree<T> rt){
        this.right = rt;
    }

    /**
     * Muestra el árbol con un título title
     */
    public void show(String... title){
        String str = "";
        // Titles are joined without separators, so no arguments gives an empty title and ("a",
        // "b") gives "ab".
        for (String s: title){
            str += s;
        }
        BinTreeUtils.showTree(this, str);
    }	
}
