/*
 * Service record with an int id, a name and a field count, all set by the constructor.
 */
package braralor.braralor;

public class CatalogoServicios {
    private int i_IdServicios;
    private String s_NameServicios;
    /**
     * A boxed Integer, so the constructor's int is autoboxed and is never null after construction.
     * setCantidadCampos(null) is still accepted, and unboxing that result would throw.
     */
    private Integer cantidadCampos;

    public Integer getCantidadCampos() {
        return cantidadCampos;
    }

    public void setCantidadCampos(Integer cantidadCampos) {
        this.cantidadCampos = cantidadCampos;
    }

    public CatalogoServicios(int i_IdServicios, String s_NameServicios,int cantidadCampos) {
        this.i_IdServicios = i_IdServicios;
        this.s_NameServicios = s_NameServicios;
        this.cantidadCampos= cantidadCampos;
    }

    public int getI_IdServicios() {
        return i_IdServicios;
    }

    public void setI_IdServicios(int i_IdServicios) {
        this.i_IdServicios = i_IdServicios;
    }

    public String getS_NameServicios() {
        return s_NameServicios;
    }

    public void setS_NameServicios(String s_NameServicios) {
        this.s_NameServicios = s_NameServicios;
    }
}
