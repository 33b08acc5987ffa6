/*
 * Mutable payment record with eight fields, all filled by one constructor and read or replaced
 * through getter and setter pairs. The fields follow the columns of
 * CatalogoPagosContract.PagosEntry, except i_Filas, which has no field here. Amount and date are
 * plain Strings, so no parsing or formatting happens in this class.
 */
package braralor.braralor;

    public class CatalogoPagos {
        private int i_IdPagos;
        private String s_CodigoUnico;
        private String s_CodigoTransacion;
        private int fk_Servicios;
        private String s_Referencia;
        /**
         * Kept as text, and nothing here checks that it is numeric.
         */
        private String s_Valor;
        private String s_Fecha;
        /**
         * An int rather than a boolean, and the class puts no range on it, so any int is kept.
         */
        private int ib_confirmacion;


        /**
         * The argument order differs from the field order, because ib_confirmacion and then
         * fk_Servicios come last, after s_Fecha. Both trailing arguments are int, so the compiler
         * will not catch them being passed the other way round.
         */
        public CatalogoPagos(int i_IdPagos, String s_CodigoUnico, String s_CodigoTransacion, String s_Referencia, String s_Valor, String s_Fecha,int ib_confirmacion,int fk_Servicios) {
            this.i_IdPagos = i_IdPagos;
            this.s_CodigoUnico = s_CodigoUnico;
            this.s_CodigoTransacion = s_CodigoTransacion;
            this.fk_Servicios = fk_Servicios;
            this.s_Referencia = s_Referencia;
            this.s_Valor = s_Valor;
            this.s_Fecha = s_Fecha;
            this.ib_confirmacion =ib_confirmacion;
        }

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
    }
