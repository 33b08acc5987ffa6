/*
 * Flat record that holds the eight payment fields of CatalogoPagos plus a service id and a service
 * name in one object. All ten fields are set by the constructor and exposed through getter and
 * setter pairs. The class has no counterpart to the cantidadCampos field of CatalogoServicios.
 */
package braralor.braralor;

    public class CatalogoPagosServicios {
        //pagos
        private int i_IdPagos;
        private String s_CodigoUnico;
        private String s_CodigoTransacion;
        /**
         * Set separately from i_IdServicios, and nothing here requires the two to hold the same
         * value.
         */
        private int fk_Servicios;
        private String s_Referencia;
        private String s_Valor;
        private String s_Fecha;
        /**
         * Any int is stored, since no range is enforced.
         */
        private int ib_confirmacion;
        //servicios
        private int i_IdServicios;
        /**
         * CatalogoServiciosContract spells this column s_NameServicio, without the final s, so the
         * field name does not match that column string.
         */
        private String s_NameServicios;
        public int getI_IdPagos() {
            return i_IdPagos;
        }

        public void setI_IdPagos(int i_IdPagos) {
            this.i_IdPagos = i_IdPagos;
        }

        public String getS_CodigoUnico() {
            return s_CodigoUnico;
        }

        public void setS_CodigoUnico(String s_CodigoUnico) {
            this.s_CodigoUnico = s_CodigoUnico;
        }

        public String getS_CodigoTransacion() {
            return s_CodigoTransacion;
        }

        public void setS_CodigoTransacion(String s_CodigoTransacion) {
            this.s_CodigoTransacion = s_CodigoTransacion;
        }

        public int getFk_Servicios() {
            return fk_Servicios;
        }

        public void setFk_Servicios(int fk_Servicios) {
            this.fk_Servicios = fk_Servicios;
        }

        public String getS_Referencia() {
            return s_Referencia;
        }

        public void setS_Referencia(String s_Referencia) {
            this.s_Referencia = s_Referencia;
        }

        public String getS_Valor() {
            return s_Valor;
        }

        public void setS_Valor(String s_Valor) {
            this.s_Valor = s_Valor;
        }

        public String getS_Fecha() {
            return s_Fecha;
        }

        public void setS_Fecha(String s_Fecha) {
            this.s_Fecha = s_Fecha;
        }

        public int getIb_confirmacion() {
            return ib_confirmacion;
        }

        public void setIb_confirmacion(int ib_confirmacion) {
            this.ib_confirmacion = ib_confirmacion;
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

        /**
         * Here fk_Servicios is the fourth argument, while the CatalogoPagos constructor takes it
         * last, so payment values cannot be passed in the same order to both classes. The two
         * service values come after all the payment values.
         */
        public CatalogoPagosServicios(int i_IdPagos, String s_CodigoUnico, String s_CodigoTransacion, int fk_Servicios, String s_Referencia, String s_Valor, String s_Fecha,int ib_confirmacion,int i_IdServicios,String s_NameServicios) {
            this.i_IdPagos = i_IdPagos;
            this.s_CodigoUnico = s_CodigoUnico;
            this.s_CodigoTransacion = s_CodigoTransacion;
            this.fk_Servicios = fk_Servicios;
            this.s_Referencia = s_Referencia;
            this.s_Valor = s_Valor;
            this.s_Fecha = s_Fecha;
            this.ib_confirmacion =ib_confirmacion;
            this.i_IdServicios=i_IdServicios;
            this.s_NameServicios=s_NameServicios;
        }
    }
