/*
 * Robolectric tests of the acceso login screen. One checks that sending with an empty password is
 * refused by a toast. The other checks that the web toggle and the recovery checkbox survive the
 * screen being destroyed and opened again.
 */
package braralor.braralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccesoTest {

    /**
     * Reads the toast's text through R.id.text in the app's toast layout; it assumes a toast was
     * shown and has that view.
     */
    static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void launcherShowsFieldsAndRejectsEmptyOnes() {
        acceso activity = Robolectric.buildActivity(acceso.class).setup().get();
        EditText usuario = activity.findViewById(R.id.txUsuario);
        // The password field is looked up but left empty, which is what makes the click hit the
        // empty-field check.
        activity.findViewById(R.id.txClave);
        ToggleButton web = activity.findViewById(R.id.toggBtn);
        assertTrue(web.getTextOff().length() > 0);

        usuario.setText("1000000001");
        ((Button) activity.findViewById(R.id.btnEnviar)).performClick();
        assertEquals("¡No Se Aceptan Campos Vacios! ", lastToast());
    }

    @Test
    public void settingsAreKeptWhenTheScreenOpensAgain() {
        ActivityController<acceso> first = Robolectric.buildActivity(acceso.class).setup();
        ((ToggleButton) first.get().findViewById(R.id.toggBtn)).setChecked(true);
        ((CheckBox) first.get().findViewById(R.id.estado)).setChecked(true);
        ((EditText) first.get().findViewById(R.id.txUsuario)).setText("u");
        ((Button) first.get().findViewById(R.id.btnEnviar)).performClick();
        // Runs the full pause, stop and destroy path before the second instance is built.
        first.pause().stop().destroy();

        acceso again = Robolectric.buildActivity(acceso.class).setup().get();
        assertTrue(((ToggleButton) again.findViewById(R.id.toggBtn)).isChecked());
        assertTrue(new AccountData(again).isRecovery());
    }
}
