package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import com.selletra.z41.gui.PageFragment;

/**
 * Clase base para los controladores de pagina. Esta clase proporciona la definicion de las paginas y un método para
 * borrarlos
 *
 */
public abstract class BasePageController
		implements EventBus.EventListener {
	/**
	 * Static, so all controllers share these 14 slots, and clearPages on any controller empties
	 * them for every other one.
	 */
	public static final PageFragment[] pages = new PageFragment[14];
	protected final List<PropertyBase> pageViews = new ArrayList<>();
	public float scale;
	protected IconThemeManager settingsStore;
	protected ObjectCache context;
	protected PropertyManager buttonBar;
	public String	title		= "";
	public String	subtitle	= "";
	public String	header		= "";
	public String	footer		= "";
	public boolean flag;
	public String	hint		= "";
	public String	caption		= "";

	public String[]	labels;

	public String	message		= "";
	public String	tooltip		= "";
	public String	description	= "";

	public int minX = Integer.MAX_VALUE;
	public int minY = Integer.MAX_VALUE;
	public int maxX = Integer.MAX_VALUE;
	public int maxY = Integer.MAX_VALUE;

	public boolean visible = false;

	public int order = Integer.MAX_VALUE;

	public boolean enabled = true;

	public float temperature;

	public boolean fahrenheit;

	/**
	 * Convierte cada entero en un byte y decodifica el resultado como UTF-8.
	 *
	 * @param patternString Enteros a convertir
	 *
	 * @return Cadena UTF-8
	 */
	public static String intsToUtf8(int[] patternString) {
		// Each int keeps only its low 8 bits when cast, so 0x1C3 becomes byte 0xC3. Byte sequences
		// that are not valid UTF-8 decode to replacement characters rather than throwing.
		int length = patternString.length;

		if (length < patternString.length) {
			length = patternString.length;
		}

		byte[] patternBytes = new byte[length];

		for (int i = 0; i < length; i++) {
			patternBytes[i] = (byte) patternString[i];
		}

		String regex;

		try {
			regex = new String(patternBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// This branch decodes with the platform default charset instead of UTF-8.
			regex = new String(patternBytes);
		}

		return regex;
	}

	/**
	 * Constructor con todos los objetos comunes
	 */
	protected BasePageController(ObjectCache context, PropertyManager bar) {
		super();
		this.context = context;
		this.buttonBar = bar;
		// The icon theme store always comes from the IconThemeManager singleton, not from the
		// caller.
		this.settingsStore = IconThemeManager.getInstance();

	}

	/**
	 * Obtener la página numérica
	 *
	 * @param p Número de página.
	 *
	 * @return Página pedida.
	 */
	public abstract PageFragment getPage(int p);

	/**
	 * Clear all the pages
	 */
	public void clearPages() {
		// This empties the static array shared by all controllers, not only this controller's
		// pages.
		for (int i = 0; i < pages.length; i++) {
			String logMessage = "Z41Data::release() Limpiando Pagina " + i + " C";
			pages[i] = null;
		}

		// Only this controller's own view list is cleared here.
		pageViews.clear();
	}

	/**
	 * Recargar los textos de la página. Las subclases con soporte multilenguaje deben sobrescribirlo.
	 */
	public void reloadTexts() {
		// Single-language families return without doing anything. Multi-language subclasses must
		// override this without calling super, or the call throws.
		if (!DeviceFamily.getInstance().isReady()) return;
		else throw new RuntimeException("Z41 support multilanguage: reloadMultiLangTexts must be override ");
	}

	/**
	 * Recibe los eventos del bus; en los cambios de propiedad consulta las contraseñas.
	 *
	 * @param arg1 Emisor del evento
	 * @param arg2 Mensaje del evento.
	 */
	@Override
	@SuppressWarnings("Duplicates")
	public void update(Observable arg1, Object arg2) {
		if (arg2 instanceof EventBus.Event) {
			EventBus.Event eventMessage = (EventBus.Event) arg2;

			// This matches on the enum ordinal, so reordering EventBus.EventType changes which
			// events reach this branch.
			if (eventMessage.type.ordinal() == 3) {
				Object object = eventMessage.data.value;
				if (object != null && object instanceof PasswordSettings) {
					PasswordSettings passwordSettings = (PasswordSettings) object;

					passwordSettings.getPassword(PasswordSettings.PasswordSlot.PASSWORD_1);

					passwordSettings.getPassword(PasswordSettings.PasswordSlot.PASSWORD_2);
				}
			}

		}

	}
}
