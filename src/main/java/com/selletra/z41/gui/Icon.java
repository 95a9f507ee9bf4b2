/*
 * Maps each icon constant to an image file name. Every constant passes a base name to the
 * one-argument constructor, which delegates to the two-argument one with the png extension. The
 * joined name is what toString returns to callers that load images.
 */
package com.selletra.z41.gui;

/**
 * Icons and their file names.
 */
public enum Icon {

    ACCEPT("aceptar"),
    ARROW_LEFT("flecha_izquierda"),
    ARROW_RIGHT("flecha_derecha"),
    ARROW_DOWN("abajo"),
    ARROW_UP("arriba"),
    BUILDINGS_PROTECTION("proteccion_edificios"),
    CANCEL("cancelar"),
    CALENDAR("calendario"),
    /**
     * The placeholder survives construction, so the stored name is pagina_%s_cronotermostato.png
     * and a caller must format it with a value before loading.
     */
    CHRONOTHERMOSTAT_PAGE("pagina_%s_cronotermostato"),
    CLOCK("reloj_1"),
    CLOCK_SAND("reloj_arena"),
    COMFORT("confort"),
    CONFIGURATION("configuracion"),
    DANGER("peligro"),
    HOME("home_2"),
    FORBIDDEN("prohibido"),
    FAN_LOW("ventilacion_baja"),
    FAN_MIDDLE("ventilacion_media"),
    FAN_HIGH("ventilacion_alta"),
    FAN_AUTO("ventilacion_auto"),
    FAN_OFF("ventilacion_stop"),
    GRAPHIC("grafica"),
    LEAVE_HOME("salir_casa"),
    LEFT("izquierda"),
    MODE_AUTO("modo_automatico"),
    MODE_COOL("modo_enfriar"),
    MODE_HEAT("modo_calentar"),
    MODE_FAN("modo_ventilacion"),
    MODE_DRY("modo_seco"),
    NIGHT("noche"),
    NUMBER_0("cero"),
    NUMBER_1("uno"),
    NUMBER_2("dos"),
    NUMBER_3("tres"),
    NUMBER_4("cuatro"),
    NUMBER_5("cinco"),
    NUMBER_6("seis"),
    NUMBER_7("siete"),
    NUMBER_8("ocho"),
    NUMBER_9("nueve"),
    OK("ok"),
    ON("on"),
    OFF("off"),
    REFRESH("actualizar"),
    RIGHT("derecha"),
    SCENE("claqueta"),
    SECURITY("armar"),
    TEMP_DOWN("temp_bajar"),
    TEMP_UP("temp_subir"),
    TIMER_DAILY("temporizador_diario_2"),
    TIMER_SINGLE("temporizador_unico_2"),
    TRASH("papelera"),
    TURN_ON_THREE("encender_3"),
    TOOL("herramienta"),
    ZOOM_IN("zoom_aumentar"),
    ZOOM_OUT("zoom_reducir"),
    PLAY("reproducir"),
    STOP("parar");

    /**
     * Extension used by every constant here, since all of them use the one-argument constructor.
     */
    private static final String DEFAULT_EXT = "png";
    private final String iconName;

    private Icon(final String n) {
        this(n, DEFAULT_EXT);
    }

    private Icon(final String n, final String extension) {
        // Joins base name and extension with a dot, e.g. "aceptar" and "png" give aceptar.png; the
        // base name is passed as an argument, so specifiers inside it stay literal.
        this.iconName = String.format("%s.%s", n, extension);
    }

    @Override
    public String toString() {
        // Returns the file name, not the constant name, so Icon.HOME.toString() yields home_2.png.
        return this.iconName;
    }
}
