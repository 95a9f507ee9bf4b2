/*
 * Shows a colour-picker dialog that reads an RGB or RGBW colour from objects in an ObjectCache and
 * writes changes back to them. onCreateView builds the view once, wiring the preset grid, the
 * recent-colour swatches, the per-channel up and down arrows and the OK button. On every call it
 * then loads the current channel values from the cache into currentColor. Arrow presses step one
 * channel through changeChannel and commit it through updateChannel, while applyColor writes a
 * whole colour at once. TABLE_WRITE_OBJ events copy written values back into currentColor, and
 * refreshValues posts the on-screen numbers and swatch to the UI thread. setObjectTable and
 * setObjectIds must be called before the view is created, because onCreateView reads the cache
 * unconditionally.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Observable;

public class LayoutHolder extends BaseDialog implements EventBus.EventListener {
   private static final String arrowLeftIcon = Icon.ARROW_LEFT.toString();
   private static final String arrowUpIcon = Icon.ARROW_UP.toString();
   private static final String arrowDownIcon = Icon.ARROW_DOWN.toString();
   private RelativeLayout mainLayout;
   private Z41Button actualColorButton;
   private Z41Button okButton;
   private TextView titleView;
   private ObjectCache objectTable;
   /**
    * Package-private so moveGreyToWhite and the posted refresh in refreshValues can read it; RGBW
    * adds a white channel that is stored in Argb.alpha.
    */
   LayoutHolder.ColorMode colorMode = LayoutHolder.ColorMode.RGB;
   /**
    * INDIVIDUAL uses one object per colour channel; any other mode packs R, G and B as three bytes
    * into the red object and keeps white in its own object.
    */
   private LayoutHolder.GroupMode groupMode = LayoutHolder.GroupMode.INDIVIDUAL;
   /**
    * Indexed as [row][col][component], 6 rows of 5 RGB triples matching presetButtons and the 6x5
    * loop in onCreateView; for example presetColors[1][2] is {255, 0, 0}.
    */
   final int[][][] presetColors = {{{255, 255, 255}, {192, 192, 192}, {140, 140, 140}, {128, 128, 128}, {50, 50, 50}},
         {{240, 128, 128}, {255, 99, 71}, {255, 0, 0}, {178, 34, 34}, {139, 0, 0}},
         {{255, 255, 0}, {255, 215, 0}, {255, 165, 0}, {255, 140, 0}, {255, 69, 0}},
         {{152, 251, 152}, {124, 252, 0}, {0, 255, 0}, {50, 204, 50}, {0, 100, 0}},
         {{0, 255, 255}, {0, 191, 255}, {30, 144, 255}, {0, 0, 255}, {0, 0, 128}},
         {{255, 192, 203}, {238, 130, 238}, {186, 85, 211}, {148, 0, 211}, {75, 0, 130}}};
   /**
    * Same shape as new Z41Button[6][5]; filled in onCreateView from views named by row and column.
    */
   private Z41Button[][] presetButtons = (Z41Button[][])Array.newInstance(Z41Button.class, new int[]{6, 5});
   Z41Button[] recentButtons = new Z41Button[5];
   /**
    * Indexed by [Channel ordinal][Step ordinal], so the order of both enums fixes which button is
    * which.
    */
   private Z41Button[][] arrowButtons = (Z41Button[][])Array.newInstance(Z41Button.class, new int[]{LayoutHolder.Channel.values().length, TimePickerDialog.Step.values().length});
   private TextView[] valueViews = new TextView[LayoutHolder.Channel.values().length];
   /**
    * Most recent first, five slots; a slot stays null until setRecentColors or addRecentColor
    * fills it.
    */
   Argb[] recentColors = new Argb[5];
   /**
    * Cache indices of the channel objects, indexed by Channel ordinal and set through
    * setObjectIds.
    */
   private int[] objectIds = new int[LayoutHolder.Channel.values().length];
   /**
    * The alpha field carries the white channel everywhere in this class, not transparency.
    */
   Argb currentColor = new Argb();
   /**
    * When true, applyTheme gives each channel its own arrow image file instead of the shared arrow
    * glyphs.
    */
   private boolean colorArrows = false;

   @SuppressLint({"ValidFragment"})
   public LayoutHolder(int colorMode, int groupMode) {
      // Both arguments are enum ordinals, so an out-of-range value throws
      // ArrayIndexOutOfBoundsException; for example (1, 0) gives RGBW with INDIVIDUAL objects.
      // Before the view exists setColorMode only stores the mode.
      this.setColorMode(LayoutHolder.ColorMode.values()[colorMode]);
      this.groupMode = LayoutHolder.GroupMode.values()[groupMode];
   }

   /**
    * Steps one channel of currentColor by the step size in the pressed direction, then writes that
    * channel through updateChannel.
    */
   void changeChannel(LayoutHolder.Channel channel, TimePickerDialog.Step step, LayoutHolder.StepSize stepSize) {
      int stepValue = stepSize.value;
      // MINUS turns the step negative, so LONG with MINUS gives -10 and SHORT with any other step
      // gives +1.
      if (step == TimePickerDialog.Step.MINUS) {
         stepValue = -stepSize.value;
      }

      // Each of the four channel objects gets its own try block, so a failure on one of them, such
      // as an unused white object, still lets the rest be cancelled.
      DataPoint obj;
      try {
         obj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.WHITE.ordinal()]);
         this.objectTable.cancelTimer(obj);
      } catch (Exception e) {
         Log2.error(
               "Controlled exception in cancelPossiblePreviousSendingsInObjSetArray channel W (if the RGB box uses only an object for all colors or don't uses "
                     + "White color it " + "probably doesn't matter): ", e);
      }

      try {
         obj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.RED.ordinal()]);
         this.objectTable.cancelTimer(obj);
      } catch (Exception e) {
         Log2.error(
               "Controlled exception in cancelPossiblePreviousSendingsInObjSetArray channel R (if the RGB box uses only an object for all colors or don't uses "
                     + "White color it " + "probably doesn't matter): ", e);
      }

      try {
         obj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.GREEN.ordinal()]);
         this.objectTable.cancelTimer(obj);
      } catch (Exception e) {
         Log2.error(
               "Controlled exception in cancelPossiblePreviousSendingsInObjSetArray channel G (if the RGB box uses only an object for all colors or don't uses "
                     + "White color it " + "probably doesn't matter): ", e);
      }

      try {
         obj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.BLUE.ordinal()]);
         this.objectTable.cancelTimer(obj);
      } catch (Exception e) {
         Log2.error(
               "Controlled exception in cancelPossiblePreviousSendingsInObjSetArray channel B (if the RGB box uses only an object for all colors or don't uses "
                     + "White color it " + "probably doesn't matter): ", e);
      }

      // The new value comes from computeStep on the old one, so holding a button keeps stepping
      // from the last stored value; the default branch resets to black and writes through
      // applyColor instead of updateChannel.
      switch(channel) {
      case RED:
         this.currentColor.red = this.computeStep(this.currentColor.red, stepValue, stepSize);
         break;
      case GREEN:
         this.currentColor.green = this.computeStep(this.currentColor.green, stepValue, stepSize);
         break;
      case BLUE:
         this.currentColor.blue = this.computeStep(this.currentColor.blue, stepValue, stepSize);
         break;
      case WHITE:
         this.currentColor.alpha = this.computeStep(this.currentColor.alpha, stepValue, stepSize);
         break;
      default:
         this.currentColor.alpha = 0;
         this.currentColor.blue = 0;
         this.currentColor.green = 0;
         this.currentColor.red = 0;
         this.applyColor(this.currentColor);
         return;
      }

      // Only the changed channel is written; in grouped mode updateChannel still rewrites all
      // three RGB bytes.
      this.updateChannel(channel);
   }

   // In RGBW mode a pure grey is sent on the white channel alone.
   static Argb moveGreyToWhite(LayoutHolder dialog, Argb color) {
      // The object passed in is changed and returned. In RGBW, (128, 128, 128, 0) becomes (0, 0,
      // 0, 128), and any earlier white value is overwritten by the grey level; in RGB the colour
      // comes back untouched.
      if (dialog.colorMode == LayoutHolder.ColorMode.RGBW) {
         int red = color.red;
         int green = color.green;
         int blue = color.blue;
         if (red == green && red == blue) {
            color.red = 0;
            color.green = 0;
            color.blue = 0;
            color.alpha = red;
         }
      }
      return color;
   }

   /**
    * Takes the given Argb as currentColor without copying it, refreshes the display, then
    * schedules a write of every active channel with a delay of 2000.
    */
   final void applyColor(Argb color) {
      this.currentColor = color;
      this.refreshValues();
      int red = this.currentColor.red;
      int green = this.currentColor.green;
      int blue = this.currentColor.blue;
      int white = this.currentColor.alpha;
      boolean whiteMode = this.colorMode == LayoutHolder.ColorMode.RGBW;
      DataPoint redObj;
      DataPoint greenObj;
      DataPoint blueObj;
      // Only the last write of the batch gets true as its second argument: blue in RGB mode, and
      // white in RGBW mode.
      if (this.groupMode == LayoutHolder.GroupMode.INDIVIDUAL) {
         redObj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.RED.ordinal()]);
         greenObj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.GREEN.ordinal()]);
         blueObj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.BLUE.ordinal()]);
         redObj.setUInt8(red);
         greenObj.setUInt8(green);
         blueObj.setUInt8(blue);
         // Runs after the new values are set but before any write is scheduled, clearing scheduled
         // writes for all four objects so only this batch remains queued.
         this.cancelPendingSends();
         this.objectTable.scheduleWrite(redObj, false, 2000);
         this.objectTable.scheduleWrite(greenObj, false, 2000);
         this.objectTable.scheduleWrite(blueObj, !whiteMode, 2000);
         if (!whiteMode) {
            return;
         }

         // The redObj variable is reused to hold the white object.
         redObj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.WHITE.ordinal()]);
         redObj.setUInt8(white);
         this.objectTable.scheduleWrite(redObj, true, 2000);
      } else {
         // Grouped mode: the red object carries R, G and B as three bytes.
         redObj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.RED.ordinal()]);
         // Casting to byte keeps the low 8 bits; for example 200 becomes -56 here and is read back
         // as 200 by the & 255 masks in onCreateView and update.
         ByteBuffer buffer = ByteBuffer.allocate(3);
         buffer.put((byte)red).put((byte)green).put((byte)blue);
         redObj.copyFrom(buffer, 3);
         this.cancelPendingSends();
         this.objectTable.scheduleWrite(redObj, !whiteMode, 2000);
         if (!whiteMode) {
            return;
         }

         redObj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.WHITE.ordinal()]);
         redObj.setUInt8(white);
         this.objectTable.scheduleWrite(redObj, true, 2000);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      // The root view is kept between calls, so lookups, listeners and EventBus registration
      // happen only the first time; later calls skip to reloading values.
      if (this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.z41dialog_rgb, null);
         Z41Button actColorBtn = (Z41Button)this.rootView.findViewById(R.id.z41dialog_rgb_actual_color);
         actColorBtn.setOnDialog(true);
         actColorBtn.setEnableBackground(false);
         this.actualColorButton = actColorBtn;

         int col;
         int row;
         for(row = 0; row < 6; ++row) {
            for(col = 0; col < 5; ++col) {
               // Resource ids are resolved by name, such as z41dialog_rgb_row_2_3 for row 2,
               // column 3, so the layout must define all 30 of them.
               String id = "z41dialog_rgb_row_" + row + "_" + col;
               int resId = UiThread.getResourceId(id);
               this.presetButtons[row][col] = (Z41Button)this.rootView.findViewById(resId);
               Z41Button btnRow = this.presetButtons[row][col];
               btnRow.setOnDialog(true);
               btnRow.setEnableBackground(false);
               btnRow.setHasSound(false);
               // Each preset button shows its colour from presetColors at the same row and column.
               btnRow.setBackgroundColor(Color.rgb(this.presetColors[row][col][0], this.presetColors[row][col][1], this.presetColors[row][col][2]));
               btnRow.setTimeLongPress(0);
            }
         }

         for(row = 0; row < 5; ++row) {
            // The id is built from this prefix and the slot index, one per recent slot.
            String id = Log2.concat("z41dialog_rgb_rc_", row);
            col = UiThread.getResourceId(id);
            this.recentButtons[row] = (Z41Button)this.rootView.findViewById(col);
            Z41Button button = this.recentButtons[row];
            button.setOnDialog(true);
            button.setEnableBackground(false);
            button.setHasSound(false);
            button.setTimeLongPress(0);
            // An empty slot is painted as Argb.transparentWhite() until a colour is stored there.
            Argb color = this.recentColors[row] != null ? this.recentColors[row] : Argb.transparentWhite();
            button.setBackgroundColor(color.toRgbColor());
         }

         for(row = 0; row < LayoutHolder.Channel.values().length; ++row) {
            for(col = 0; col < TimePickerDialog.Step.values().length; ++col) {
               // The id is built from the prefix, the lower-cased channel name, an underscore and
               // the lower-cased step name; Locale.ENGLISH keeps the lower-casing the same on
               // every device locale.
               String id = Log2.builder("z41dialog_rgb_").append(LayoutHolder.Channel.values()[row].name().toLowerCase(Locale.ENGLISH)).append("_").append(TimePickerDialog.Step.values()[col].name().toLowerCase(Locale.ENGLISH)).toString();
               int resId = UiThread.getResourceId(id);
               Z41Button button = (Z41Button)this.rootView.findViewById(resId);
               // Holding an arrow starts repeating after 500 and repeats every 200, which the
               // RepeatTask bound below acts on.
               button.setTimeLongPress(500);
               button.setTimeRepeat(200);
               button.setOnDialog(true);
               this.arrowButtons[row][col] = button;
            }

            // Each channel also has a value label named prefix, channel name and _text, which
            // starts at 0 until refreshValues runs.
            String id = Log2.builder("z41dialog_rgb_").append(LayoutHolder.Channel.values()[row].name().toLowerCase(Locale.ENGLISH)).append("_text").toString();
            int resId = UiThread.getResourceId(id);
            TextView btn = (TextView)this.rootView.findViewById(resId);
            ViewUtils.setTextSizeScaled(btn, R.dimen.z41textsize_medium);
            this.valueViews[row] = btn;
            this.valueViews[row].setText("0");
         }

         this.okButton = (Z41Button)this.rootView.findViewById(R.id.z41dialog_rgb_ok_action);
         this.okButton.setOnDialog(true);
         this.okButton.setIcon(arrowLeftIcon);
         this.okButton.setTimeLongPress(0);
         this.titleView = (TextView)this.rootView.findViewById(R.id.z41dialog_rgb_title);
         ViewUtils.setTextSizeScaled(this.titleView, R.dimen.z41textsize_large);
         // Called again now that rootView exists, so the white row and the two placeholder views
         // match the mode set in the constructor.
         this.setColorMode(this.colorMode);
         new DialogLayoutIds(R.id.z41dialog_line_separator_one, R.id.z41dialog_line_separator_two);
         if (this.titleView != null) {
            this.titleView.setText(this.title);
         }

         // The four handler slots of bindClick take click, long press, repeat and a fourth
         // handler; arrows fill three of them, every other button only the first.
         UiThread.bindClick(this.okButton, new OkClickAction(this), null, null, null);

         for(Channel channel : Channel.values()) {
            for(TimePickerDialog.Step step : TimePickerDialog.Step.values()) {
               Z41Button btn = this.arrowButtons[channel.ordinal()][step.ordinal()];
               // Every arrow button gets its own task objects carrying this dialog, its channel
               // and its step.
               UiThread.bindClick(btn, new ShortFetchTask(this, channel, step), new LongPressTask(this, channel, step), new RepeatTask(this, channel, step),
                     null);
            }
         }

         for(int rowIdx = 0; rowIdx < this.presetButtons.length; ++rowIdx) {
            for(col = 0; col < this.presetButtons[0].length; ++col) {
               UiThread.bindClick(this.presetButtons[rowIdx][col], new CellClickAction(this, rowIdx, col), null, null, null);
            }
         }

         for(int rc = 0; rc < this.recentButtons.length; ++rc) {
            UiThread.bindClick(this.recentButtons[rc], new SideClickAction(this, rc), null, null, null);
         }

         // Theme colours and icons are applied once here and again on every CHANGE_THEME event,
         // which update handles after these registrations.
         this.applyTheme();
         EventBus.register(this, EventBus.EventType.CHANGE_THEME);
         EventBus.register(this, EventBus.EventType.TABLE_WRITE_OBJ);
         // Registers every button with the base dialog: the colour swatch, OK, the 30 presets, the
         // 5 recent slots and all arrows.
         this.addButton(this.actualColorButton);
         this.addButton(this.okButton);

         for(int rowIdx = 0; rowIdx < this.presetButtons.length; ++rowIdx) {
            for(col = 0; col < this.presetButtons[0].length; ++col) {
               this.addButton(this.presetButtons[rowIdx][col]);
            }
         }

         for(int rc = 0; rc < this.recentButtons.length; ++rc) {
            this.addButton(this.recentButtons[rc]);
         }

         for(Channel channel : Channel.values()) {
            for(TimePickerDialog.Step step : TimePickerDialog.Step.values()) {
               this.addButton(this.arrowButtons[channel.ordinal()][step.ordinal()]);
            }
         }
      }

      // Runs on every call, including when the view already existed, so values written while the
      // dialog was hidden are picked up; objectTable and objectIds must already be set.
      DataPoint redObj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.RED.ordinal()]);
      DataPoint greenObj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.GREEN.ordinal()]);
      DataPoint blueObj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.BLUE.ordinal()]);
      DataPoint whiteObj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.WHITE.ordinal()]);
      int redVal;
      int greenVal;
      int blueVal;
      int whiteVal = 0;
      if (this.groupMode == LayoutHolder.GroupMode.INDIVIDUAL) {
         redVal = redObj.getUInt8();
         greenVal = greenObj.getUInt8();
         blueVal = blueObj.getUInt8();
      } else {
         // Grouped mode reads the three packed bytes from the red object, masking with 255 so
         // bytes above 127 are not negative.
         ByteBuffer bb = redObj.getBytes();
         redVal = bb.get(0) & 255;
         greenVal = bb.get(1) & 255;
         blueVal = bb.get(2) & 255;
      }

      // In RGB mode white stays 0 even though the white object is still looked up above.
      if (this.colorMode == LayoutHolder.ColorMode.RGBW) {
         whiteVal = whiteObj.getUInt8();
      }

      // setCurrentColor already posts a refresh, so the next line posts a second one.
      this.setCurrentColor(new Argb(redVal, greenVal, blueVal, whiteVal));
      this.refreshValues();

      // Paints the recent slots from recentColors, so every slot must be non-null by this point.
      for(int i = 0; i < 5; ++i) {
         this.recentButtons[i].setBackgroundColor(this.recentColors[i].toRgbColor());
      }

      return this.rootView;
   }

   @Override
   public void update(Observable obs, Object arg) {
      // Ignores anything that is not an EventBus.Event; only the two registered event types are
      // handled.
      if (arg instanceof EventBus.Event) {
         EventBus.Event msg = (EventBus.Event)arg;
         switch (msg.type) {
            // The payload is the DataPoint that was written; its index is compared with each
            // configured object id, and a match copies its value into the matching channel.
            case TABLE_WRITE_OBJ: {
               DataPoint obj = (DataPoint)msg.data.value;
               if (this.groupMode == LayoutHolder.GroupMode.INDIVIDUAL) {
                  if (this.objectIds[LayoutHolder.Channel.RED.ordinal()] == obj.getIndex()) {
                     this.currentColor.red = obj.getUInt8();
                     this.currentColor.toString();
                  }

                  if (this.objectIds[LayoutHolder.Channel.GREEN.ordinal()] == obj.getIndex()) {
                     this.currentColor.green = obj.getUInt8();
                     this.currentColor.toString();
                  }

                  if (this.objectIds[LayoutHolder.Channel.BLUE.ordinal()] == obj.getIndex()) {
                     this.currentColor.blue = obj.getUInt8();
                     this.currentColor.toString();
                  }

                  if (this.colorMode == LayoutHolder.ColorMode.RGBW && this.objectIds[LayoutHolder.Channel.WHITE.ordinal()] == obj.getIndex()) {
                     this.currentColor.alpha = obj.getUInt8();
                     this.currentColor.toString();
                  }
               } else {
                  // In grouped mode white is matched first, then the red object is decoded as
                  // three masked bytes for R, G and B.
                  if (this.colorMode == LayoutHolder.ColorMode.RGBW && obj.getIndex() == this.objectIds[LayoutHolder.Channel.WHITE.ordinal()]) {
                     this.currentColor.alpha = obj.getUInt8();
                     this.currentColor.toString();
                  }

                  if (obj.getIndex() == this.objectIds[LayoutHolder.Channel.RED.ordinal()]) {
                     ByteBuffer bb = obj.getBytes();
                     this.currentColor.red = bb.get(0) & 255;
                     this.currentColor.green = bb.get(1) & 255;
                     this.currentColor.blue = bb.get(2) & 255;
                     this.currentColor.toString();
                  }
               }

               // Refreshes after any table write, even one for an object this dialog does not use.
               this.refreshValues();
               break;
            }
            // CHANGE_THEME re-applies colours and arrow icons to the existing views.
            case CHANGE_THEME:
               this.applyTheme();
         }

      }
   }

   /**
    * An all-zero colour is not stored. Otherwise an existing equal entry moves to the front, or a
    * new colour is put in front and the oldest falls off. The buttons are not repainted here.
    */
   void addRecentColor(Argb color) {
      boolean dup = false;
      if (color.red == 0 && color.green == 0 && color.blue == 0 && color.alpha == 0) {
         color.toString();
         dup = true;
      } else {
         color.toString();
      }

      if (!dup) {
         int sameColorPos = -1;

         int i;
         // All five slots are scanned, so if equal colours occupy more than one slot the last one
         // wins.
         for(i = 0; i < 5; ++i) {
            if (null != this.recentColors[i]) {
               boolean sameColor = this.recentColors[i].red == color.red && this.recentColors[i].green == color.green
                     && this.recentColors[i].blue == color.blue && this.recentColors[i].alpha == color.alpha;
               if (sameColor) {
                  sameColorPos = i;
               }
            }
         }

         // Adjacent swaps bubble the match to slot 0 and shift the earlier entries down one; for
         // example [A, B, C, D, E] with C gives [C, A, B, D, E].
         if (sameColorPos != -1) {
            for(i = sameColorPos; i > 0; --i) {
               Argb tmp = this.recentColors[i - 1];
               this.recentColors[i - 1] = this.recentColors[i];
               this.recentColors[i] = tmp;
            }
         } else {
            // A new colour goes in slot 0 and slots 0 to 3 shift to 1 to 4, dropping slot 4; for
            // example [A, B, C, D, E] with F gives [F, A, B, C, D].
            Argb[] newRecentColors = new Argb[5];
            newRecentColors[0] = color;
            System.arraycopy(this.recentColors, 0, newRecentColors, 1, 4);
            this.recentColors = newRecentColors;
         }
      }

   }

   public void setColorMode(LayoutHolder.ColorMode colorMode) {
      this.colorMode = colorMode;
      if (this.rootView != null) {
         // 0 and 8 are View.VISIBLE and View.GONE: RGBW shows the white controls and hides the two
         // placeholder views, and RGB does the opposite.
         int visibility = 0;
         int channel4Hidden = this.colorMode == LayoutHolder.ColorMode.RGBW ? 0 : 8;
         visibility = this.colorMode == LayoutHolder.ColorMode.RGBW ? 8 : 0;
         this.rootView.findViewById(R.id.z41dialog_rgb_action_white).setVisibility(channel4Hidden);
         this.rootView.findViewById(R.id.z41dialog_rgb_first_hidden).setVisibility(visibility);
         this.rootView.findViewById(R.id.z41dialog_rgb_second_hidden).setVisibility(visibility);
      }

   }

   /**
    * Reads five entries from colors, so a shorter array throws. Null entries become
    * Argb.transparentWhite(), and the repaint is posted through UiThread as a
    * BackgroundColorUpdater.
    */
   public void setRecentColors(Argb[] colors) {
      for(int i = 0; i < 5; ++i) {
         Argb c = colors[i];
         if (c != null) {
            this.recentColors[i] = c;
         } else {
            this.recentColors[i] = Argb.transparentWhite();
         }
      }

      UiThread.post(new BackgroundColorUpdater(this));
   }

   /**
    * Leaves the field defaults, RGB and INDIVIDUAL.
    */
   public LayoutHolder() {
   }

   /**
    * Passes 255 as the maximum and 0 as the minimum to UiThread.stepValue, and sets the flag only
    * for LONG steps.
    */
   private int computeStep(int base, int delta, LayoutHolder.StepSize stepSize) {
      return UiThread.stepValue(base, delta, 255, 0, stepSize == LayoutHolder.StepSize.LONG, false);
   }

   /**
    * Commits the current value of one channel with a delay of 1000, shorter than the 2000
    * applyColor uses, then refreshes the display.
    */
   private void updateChannel(LayoutHolder.Channel channel) {
      DataPoint obj;
      if (this.groupMode == LayoutHolder.GroupMode.INDIVIDUAL) {
         obj = this.objectTable.getObject(this.objectIds[channel.ordinal()]);
         int value;
         switch(channel) {
         case RED:
            value = this.currentColor.red;
            break;
         case GREEN:
            value = this.currentColor.green;
            break;
         case BLUE:
            value = this.currentColor.blue;
            break;
         case WHITE:
            value = this.currentColor.alpha;
            break;
         default:
            return;
         }

         obj.setUInt8(value);
         this.objectTable.scheduleCommit(obj, 1000);
      } else if (channel == LayoutHolder.Channel.WHITE) {
         obj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.WHITE.ordinal()]);
         obj.setUInt8(this.currentColor.alpha);
         this.objectTable.scheduleCommit(obj, 1000);
      } else {
         obj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.RED.ordinal()]);
         ByteBuffer bb = ByteBuffer.allocate(3);
         bb.put((byte)this.currentColor.red).put((byte)this.currentColor.green).put((byte)this.currentColor.blue);
         obj.copyFrom(bb, 3);
         this.objectTable.scheduleCommit(obj, 1000);
      }

      this.refreshValues();
   }

   /**
    * Cancels the long-press state of every arrow button; the buttons exist only after onCreateView
    * has built the view.
    */
   final void cancelArrowPresses() {
      for(int channelIndex = 0; channelIndex < LayoutHolder.Channel.values().length; ++channelIndex) {
         for(int stepIndex = 0; stepIndex < TimePickerDialog.Step.values().length; ++stepIndex) {
            this.arrowButtons[channelIndex][stepIndex].cancelLongPress();
         }
      }

   }

   /**
    * Uses cancelScheduled, whereas changeChannel uses cancelTimer. Each object has its own try
    * block so one failing lookup does not stop the rest.
    */
   private void cancelPendingSends() {
      DataPoint obj;
      try {
         obj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.RED.ordinal()]);
         this.objectTable.cancelScheduled(obj);
      } catch (Exception e) {
         Log2.error(
               "Controlled exception in cancelPossiblePreviousSendingsInProgress channel R (if the RGB box uses only an object for all colors or don't uses "
                     + "White color it " + "probably doesn't matter): ", e);
      }

      try {
         obj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.GREEN.ordinal()]);
         this.objectTable.cancelScheduled(obj);
      } catch (Exception e) {
         Log2.error(
               "Controlled exception in cancelPossiblePreviousSendingsInProgress channel G (if the RGB box uses only an object for all colors or don't uses "
                     + "White color it " + "probably doesn't matter): ", e);
      }

      try {
         obj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.BLUE.ordinal()]);
         this.objectTable.cancelScheduled(obj);
      } catch (Exception e) {
         Log2.error(
               "Controlled exception in cancelPossiblePreviousSendingsInProgress channel B (if the RGB box uses only an object for all colors or don't uses "
                     + "White color it " + "probably doesn't matter): ", e);
      }

      try {
         obj = this.objectTable.getObject(this.objectIds[LayoutHolder.Channel.WHITE.ordinal()]);
         this.objectTable.cancelScheduled(obj);
      } catch (Exception e) {
         Log2.error(
               "Controlled exception in cancelPossiblePreviousSendingsInProgress channel W (if the RGB box uses only an object for all colors or don't uses "
                     + "White color it " + "probably doesn't matter): ", e);
      }

   }

   /**
    * Colours come from the RGB section of the icon theme; the null checks let it run even where
    * views were not found.
    */
   private void applyTheme() {
      IconThemeManager.ColorSet set = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.RGB);
      if (this.getContentView() != null) {
         this.getContentView().setBackgroundColor(set.background);
      }

      if (this.titleView != null) {
         this.titleView.setTextColor(set.title);
      }

      for(LayoutHolder.Channel color : LayoutHolder.Channel.values()) {
         for(TimePickerDialog.Step icon : TimePickerDialog.Step.values()) {
            Z41Button btn = this.arrowButtons[color.ordinal()][icon.ordinal()];
            Log2.builder("setTheme: bColorArrows: ").append(this.colorArrows).toString();
            String iconTitle;
            // Without colorArrows every channel shares the up and down glyphs; with it, each
            // button gets a file name made of the direction prefix, the channel letter and .png.
            if (!this.colorArrows) {
               if (icon == TimePickerDialog.Step.MINUS) {
                  iconTitle = arrowDownIcon;
               } else {
                  iconTitle = arrowUpIcon;
               }

               btn.setIcon(iconTitle);
            } else {
               if (icon == TimePickerDialog.Step.MINUS) {
                  iconTitle = "abajo_";
               } else {
                  iconTitle = "arriba_";
               }

               switch(color) {
               case RED:
                  iconTitle = Log2.builder(iconTitle).append("r").toString();
                  break;
               case GREEN:
                  iconTitle = Log2.builder(iconTitle).append("g").toString();
                  break;
               case BLUE:
                  iconTitle = Log2.builder(iconTitle).append("b").toString();
                  break;
               case WHITE:
                  iconTitle = Log2.builder(iconTitle).append("w").toString();
                  break;
               }

               iconTitle = Log2.concat(iconTitle, ".png");
               Log2.builder("setTheme 2: bColorArrows: ").append(this.colorArrows).append(", icon: ").append(iconTitle).toString();
               btn.setIcon(iconTitle);
            }
         }
      }

      // Value labels use the same title colour as the dialog title.
      for(LayoutHolder.Channel channel : LayoutHolder.Channel.values()) {
         if (null != this.valueViews[channel.ordinal()]) {
            this.valueViews[channel.ordinal()].setTextColor(set.title);
         }
      }

   }

   /**
    * The posted Runnable reads currentColor when it runs, not when it was posted, so a change made
    * in between is the one shown.
    */
   private void refreshValues() {
      UiThread.post(new Runnable() {
         @Override
         public void run() {
            if (null != LayoutHolder.this.valueViews[LayoutHolder.Channel.RED.ordinal()]) {
               LayoutHolder.this.valueViews[LayoutHolder.Channel.RED.ordinal()].setText(String.valueOf(LayoutHolder.this.currentColor.red));
            }

            if (null != LayoutHolder.this.valueViews[LayoutHolder.Channel.GREEN.ordinal()]) {
               LayoutHolder.this.valueViews[LayoutHolder.Channel.GREEN.ordinal()].setText(String.valueOf(LayoutHolder.this.currentColor.green));
            }

            if (null != LayoutHolder.this.valueViews[LayoutHolder.Channel.BLUE.ordinal()]) {
               LayoutHolder.this.valueViews[LayoutHolder.Channel.BLUE.ordinal()].setText(String.valueOf(LayoutHolder.this.currentColor.blue));
            }

            // The white number is updated only in RGBW mode, where its row is visible.
            if (LayoutHolder.this.colorMode == LayoutHolder.ColorMode.RGBW && null != LayoutHolder.this.valueViews[LayoutHolder.Channel.WHITE.ordinal()]) {
               LayoutHolder.this.valueViews[LayoutHolder.Channel.WHITE.ordinal()].setText(String.valueOf(LayoutHolder.this.currentColor.alpha));
            }

            // The big swatch shows toRgbColor of the current colour.
            if (LayoutHolder.this.actualColorButton != null) {
               LayoutHolder.this.actualColorButton.setBackgroundColor(LayoutHolder.this.currentColor.toRgbColor());
            }

         }
      });
   }

   /**
    * Stored by Channel ordinal; all four are used when the view is created, even in RGB mode,
    * where the white id is still looked up.
    */
   public void setObjectIds(int red, int green, int blue, int white) {
      this.objectIds[LayoutHolder.Channel.RED.ordinal()] = red;
      this.objectIds[LayoutHolder.Channel.GREEN.ordinal()] = green;
      this.objectIds[LayoutHolder.Channel.BLUE.ordinal()] = blue;
      this.objectIds[LayoutHolder.Channel.WHITE.ordinal()] = white;
   }

   public void setObjectTable(ObjectCache table) {
      this.objectTable = table;
   }

   @Override
   public void setTitle(String title) {
      this.title = title;
   }

   /**
    * Takes the Argb itself, not a copy, and posts a display refresh.
    */
   public void setCurrentColor(Argb color) {
      this.currentColor = color;
      this.refreshValues();
   }

   /**
    * Read only by applyTheme, so it must be set before the view is created or before the next
    * theme change.
    */
   public void setColorArrows(boolean colorArrows) {
      this.colorArrows = colorArrows;
   }

   @Override
   protected View getContentView() {
      // Looked up once and cached; needs rootView, so it works only after onCreateView has
      // inflated the layout.
      if (this.mainLayout == null) {
         this.mainLayout = (RelativeLayout)this.rootView.findViewById(R.id.z41dialog_rgb_main);
      }

      return this.mainLayout;
   }

   /**
    * Returns the internal array itself, so changes the caller makes to it show up in this dialog.
    */
   public Argb[] getRecentColors() {
      return this.recentColors;
   }

   /**
    * SHORT steps by 1, LONG and REPEAT by 10. Only LONG sets the flag passed to stepValue in
    * computeStep.
    */
   static enum StepSize {
      SHORT(1),
      LONG(10),
      REPEAT(10);

      public int value;

      StepSize(int value) {
         this.value = value;
      }
   }

   /**
    * Declaration order is used as the index into objectIds, valueViews and arrowButtons, and names
    * the resource ids.
    */
   static enum Channel {
      RED,
      GREEN,
      BLUE,
      WHITE;
   }

   /**
    * The constructor picks this by ordinal: 0 is INDIVIDUAL, 1 is GROUPED.
    */
   static enum GroupMode {
      INDIVIDUAL,
      GROUPED;
   }

   /**
    * The constructor picks this by ordinal: 0 is RGB, 1 is RGBW.
    */
   static enum ColorMode {
      RGB,
      RGBW;
   }
}
