/*
 * Plain data holder with two int ids, three strings and an int named hari. The constructor sets
 * all six fields at once, and each field can then be read or replaced on its own through its
 * getter and setter. Nothing checks, converts or copies the values, so a null string or any int
 * passes straight through and is stored.
 */
package com.dallelix.mts_nu_wahid_hasyim.component.model;

public class ekstrakurikulerModel {
    private int id;
    private int school_id;
    private String nama;
    private String pembina;
    private String deskripsi;
    /**
     * Kept as a bare int with no range enforced, so any value the caller passes is accepted.
     */
    private int hari;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSchool_id() {
        return school_id;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getPembina() {
        return pembina;
    }

    public void setPembina(String pembina) {
        this.pembina = pembina;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public int getHari() {
        return hari;
    }

    public void setHari(int hari) {
        this.hari = hari;
    }

    /**
     * Arguments are assigned in declaration order; callers must pass them in this exact order,
     * since two ints and three strings sit side by side and swapping neighbours would still
     * compile.
     */
    public ekstrakurikulerModel(int id, int school_id, String nama, String pembina, String deskripsi, int hari){
        this.id = id;
        this.school_id = school_id;
        this.nama = nama;
        this.pembina = pembina;
        this.deskripsi = deskripsi;
        this.hari = hari;
    }
}
