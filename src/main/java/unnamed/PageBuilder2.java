/*
 * Builds every page of the panel UI from a parsed configuration held in a Container2 and ties each
 * box on those pages to slots in a flat object table kept in context. The constructor sizes that
 * table first. It loads a default size for every object index from objectSizes and then overrides
 * the slots of each enabled box according to its type. Only after that does it call buildPages,
 * which runs loadData and, through it, getPage for every page index. getPage dispatches on the
 * page index to control pages, the config page or the menu page, and on each box's category and
 * type to the create helpers, which bind box objects through getObjectIndex. Property views
 * gathered along the way in pageViews reach buttonBar in one batch from buildPages, or from
 * getPage once ready is true.
 */
package unnamed;

import com.selletra.z41.comm.properties.kvp.PropertyLCustomTimer;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.PageFragment;
import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.DualLabelBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

import unnamed.DataPoint.ObjectSize;

/**
 * Relies on state it does not declare and reaches through this or by plain name: context, pages,
 * pageViews, buttonBar, settingsStore, the dialog and title strings, labels, flag, enabled and the
 * minX, minY, maxX and maxY object indexes. Object indexes come from the AppObject ranges, and
 * each box on a control page owns a block of eight consecutive indexes.
 */
public class PageBuilder2 extends BasePageController {

    /**
     * Stays false while the constructor builds every page through buildPages, so getPage only
     * queues property views during that time. It becomes true after construction, and from then on
     * getPage flushes the queue to buttonBar each time it builds a new page.
     */
    protected boolean ready;

    /**
     * The configuration tree that every builder reads. headers holds one bank per control page,
     * header describes the config page, meta describes the menu page, and footer, trailer, palette
     * and index hold global texts and the settings for the config and profile dialogs.
     */
    protected Container2 config;
    
    /**
     * Reverse lookup from a numeric box type value to its DeviceConstant2 constant. Slot i holds
     * the PARAMETERS_BOX_TYPE_ constant whose value is i, or PARAMETERS_BOX_TYPE_MAX when no
     * constant has that value. The array has PARAMETERS_BOX_TYPE_MAX.value slots.
     */
    private final DeviceConstant2[] boxTypes = new DeviceConstant2[DeviceConstant2.PARAMETERS_BOX_TYPE_MAX.value];
    
    /**
     * Default size of every object index, in the order the AppObject ranges define. The table must
     * hold exactly APP_OBJECT_MAX.index() entries, which is 936, because the constructor resizes
     * context to its length and writes each entry by position. Each control page takes 64 entries,
     * one row of eight per box, and every row repeats the same pattern: 4BYTE, 2BYTE, 2BYTE, 4BIT,
     * 4BYTE, 2BYTE, 1BIT, 1BIT. The constructor later overwrites some of these defaults per box
     * type.
     */
    private static final ObjectSize[] objectSizes = {
        
        // #0 
        ObjectSize.OBJ_SIZE_3BYTE, ObjectSize.OBJ_SIZE_3BYTE, ObjectSize.OBJ_SIZE_1BYTE, 
        // #3
        ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE,
        // #5
        ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        
        // #8 page 0, one line per box
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #72 page 1
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #136 page 2
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #200 page 3
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #264 page 4
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #328 page 5
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #392 page 6
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #456 page 7
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #520 page 8
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #584 page 9
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #648 page 10
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #712 page 11
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_4BIT, ObjectSize.OBJ_SIZE_4BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        
        // #776
        ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BYTE,
        // #779
        ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #785
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT,
        // #788
        ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE,
        // #792
        ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #799
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BYTE,
        // #806
        ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #812
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT,
        // #815
        ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE,
        // #819
        ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #826
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #831
        ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT,
        // #837
        ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT,
        // #841
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE,
        // #845
        ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #852
        ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #858
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #863
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #868
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #873
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #881
        ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #887
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #892
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #897
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #902
        ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #906
        ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #911
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT, ObjectSize.OBJ_SIZE_1BIT,
        // #918
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, 
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, 
        ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_1BYTE, 
        // #930 
        ObjectSize.OBJ_SIZE_14BYTE, ObjectSize.OBJ_SIZE_14BYTE, ObjectSize.OBJ_SIZE_2BYTE, ObjectSize.OBJ_SIZE_1BYTE, ObjectSize.OBJ_SIZE_3BYTE, ObjectSize.OBJ_SIZE_1BYTE,
        //936 objects in total
    };    

    /**
     * Splits the flat object table into consecutive ranges. Each entry's size is the number of
     * indexes it covers, and index() returns where its range starts. Inserting, removing or
     * resizing an entry shifts every later index, so objectSizes has to change in step with it.
     */
    public enum AppObject{
        
        /**
         * Index 0. loadData stores it in minX, and the time config box binds it as its ordinary
         * time object.
         */
        APP_OBJECT_GN_HORA(1),
        /**
         * Index 1. loadData stores it in maxY, which value boxes, energy boxes, the calendar box
         * and the time setting box use as their date object.
         */
        APP_OBJECT_GN_FECHA(1),
        /**
         * Index 2. getObjectIndex returns this index for every LongPressButtonBox and ExecuteBox,
         * so all such boxes on all pages share this one object.
         */
        APP_OBJECT_GN_ESCENAS(1),
        /**
         * Index 3. loadData picks it as maxX when footer.count asks for the internal temperature.
         */
        APP_OBJECT_GN_TEMPERATURA_REAL(1),
        /**
         * Index 4. loadData picks it as maxX when footer.count asks for the external temperature.
         */
        APP_OBJECT_GN_EXTERNAL_TEMP(1),
        APP_OBJECT_GN_ILUMINACION(1),
        APP_OBJECT_GN_BLOQUEO(1),
        APP_OBJECT_GN_WELCOME(1),
        /**
         * Covers 8 * 96 = 768 objects starting at index 8: 12 control pages of 8 boxes with 8
         * objects each. Page p, box b starts at 8 + p * 64 + b * 8. Its size follows
         * BoxObject.values().length, but objectSizes spells out each of the 768 entries.
         */
        APP_OBJECT_CP_OFFSET(BoxObject.values().length * 96),
        /**
         * Starts at 8 + 768 = 776, the position the objectSizes table marks as #776.
         */
        APP_OBJECT_THERMOSTAT_1_OFFSET(27),
        APP_OBJECT_THERMOSTAT_2_OFFSET(27),
        APP_OBJECT_INPUT_1_BINARY_OFFSET(6),
        APP_OBJECT_INPUT_2_BINARY_OFFSET(6),
        APP_OBJECT_MOTION_SENSOR_SCENE_INPUT(1),
        APP_OBJECT_MOTION_SENSOR_SCENE_OUTPUT(1),
        APP_OBJECT_INPUT_1_MOTION_SENSOR_OFFSET(29),
        APP_OBJECT_INPUT_2_MOTION_SENSOR_OFFSET(29),
        APP_OBJECT_INPUT_1_TEMP_SENSOR_OFFSET(4),
        APP_OBJECT_INPUT_2_TEMP_SENSOR_OFFSET(3),
        APP_OBJECT_LAST_INPUT_2_TEMP_SENSOR_OBJECT(1),
        /**
         * Index 910. It is the first of the special objects that follow the 909 indexes taken by
         * all the ranges above it.
         */
        APP_SPECIAL_OBJECT_GET_PARAMS(1),
        /**
         * Index 911. It is the status and control object of the contrast profile box, and
         * getObjectIndex returns it for the contrast slot on the config page.
         */
        APP_SPECIAL_OBJECT_CONTRAST(1),
        /**
         * Index 912. It is bound to the brightness profile box as both status and control.
         */
        APP_SPECIAL_OBJECT_BRIGHTNESS(1),
        /**
         * Index 913. It is bound to the melody selector profile box as both status and control.
         */
        APP_SPECIAL_OBJECT_MELODY(1),
        APP_SPECIAL_OBJECT_TEMPERATURE(1),
        APP_SPECIAL_OBJECT_QUIT_IMX_APP(1),
        APP_SPECIAL_OBJECT_RESET_HC08(1),
        /**
         * Index 917. It is the status object of the device dialog switch, and getObjectIndex
         * returns it for a ButtonControlBox in the config page's device slot.
         */
        APP_SPECIAL_OBJECT_PROG_LED(1),
        /**
         * The twelve warning-icon entries take indexes 918 to 929, matching the twelve 1BYTE
         * entries that objectSizes marks as #918.
         */
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_1(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_2(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_3(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_4(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_5(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_6(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_7(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_8(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_9(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_10(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_11(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_12(1),
        APP_SPECIAL_OBJECT_SETPOINT_SAVE_1(1),
        APP_SPECIAL_OBJECT_SETPOINT_SAVE_2(1),
        /**
         * Index 932. The NTC calibration slider in createConfigBox uses it as both status and
         * control.
         */
        APP_SPECIAL_OBJECT_NTC_CALIBRATION(1),
        APP_SPECIAL_OBJECT_SELF_TEST(1),
        /**
         * Index 934. loadData stores it in minY, which value boxes and energy boxes bind as their
         * time object and the time config box binds as its special time.
         */
        APP_SPECIAL_OBJECT_TIME(1),
        APP_SPECIAL_OBJECT_NETWORK_STATE(1),
        /**
         * Its index, 936, is the total count of objects and must equal objectSizes.length. Its own
         * size affects no other entry's index because nothing follows it.
         */
        APP_OBJECT_MAX(1);
        
        /**
         * The number of consecutive object indexes this entry covers. index() of the next entry
         * adds it.
         */
        public int size;
        
        private AppObject(int numObject) {
            this.size = numObject;
        }
        
        // Index of the first object: sum of the sizes of all preceding entries
        public int index() {
            if( ordinal() == 0){
                return 0;
            }
            // Adds the previous entry's start and size, recursing down to ordinal 0, so each call
            // walks every earlier entry. For example, APP_OBJECT_CP_OFFSET.index() sums eight
            // size-1 entries to 8, and APP_OBJECT_THERMOSTAT_1_OFFSET.index() is 8 + 768 = 776.
            return (AppObject.values()[ordinal() - 1].index() + AppObject.values()[ordinal() - 1].size);
        }
        
        /**
         * Passes APP_OBJECT_MAX.index() and objectSizes.length, both 936 with the current tables,
         * to Log2.builder so the two counts appear side by side. The constructor calls it once,
         * after building the pages.
         */
        public static void toDebug(){
            Log2.builder("APP_OBJECT_E: APP_OBJECT_MAX: ")
                .append(APP_OBJECT_MAX.index())
                .append(", objSizeArray: ")
                .append(objectSizes.length)
                .toString();
        }

    }    
    
    /**
     * The eight object slots of one box. A constant's ordinal is its offset inside the box's
     * block, and values().length, which is 8, is the stride between boxes. Eight boxes per page
     * times that stride gives the 64-object stride between pages.
     */
    enum BoxObject {
        /**
         * Offset 0. It holds the state object, RGB red and energy power.
         */
        BOX_OBJ_1,
        /**
         * Offset 1. It holds the control object and RGB green.
         */
        BOX_OBJ_2,
        /**
         * Offset 2. It holds the shutter stop object, the 4-bit dimming object, RGB blue or white,
         * energy cost, the chrono thermostat on/off object and the fan auto object.
         */
        BOX_OBJ_3,
        /**
         * Offset 3. It holds the RGB intensity object.
         */
        BOX_OBJ_4,
        /**
         * Offset 4. It holds the energy object of an EnergyBox.
         */
        BOX_OBJ_5,
        /**
         * Offset 5. It holds the CO2 object of an EnergyBox.
         */
        BOX_OBJ_6,
        /**
         * Offset 6. It holds the request object of an EnergyBox.
         */
        BOX_OBJ_7,
        /**
         * Offset 7. It holds the reset object of an EnergyBox.
         */
        BOX_OBJ_8,
    }
    
    /**
     * The role a box asks getObjectIndex to resolve. On control pages the role and the box's class
     * together pick a BoxObject offset. A role with no branch for the box's class leaves the id at
     * the box's first slot, except CONTROL, which always adds 1.
     */
    enum ObjectType {
        OBJ_TYPE_CONTROL,
        OBJ_TYPE_CONTROL_4_BITS,
        OBJ_TYPE_CONTROL_STOP_SHUTTER,
        OBJ_TYPE_CONTROL_RGB_R,
        OBJ_TYPE_CONTROL_RGB_G,
        OBJ_TYPE_CONTROL_RGB_B,
        OBJ_TYPE_CONTROL_RGB_W,
        OBJ_TYPE_STATE,
        OBJ_TYPE_ALARM_ICON,
        OBJ_TYPE_ENERGY_POWER,
        OBJ_TYPE_ENERGY_ENERGY,
        OBJ_TYPE_ENERGY_CO2,
        OBJ_TYPE_ENERGY_MONEY,
        OBJ_TYPE_ENERGY_REQUEST,
        OBJ_TYPE_ENERGY_RESET,
        OBJ_TYPE_CHRONOTHERMOSTAT_ONOFF,
        OBJ_TYPE_FAN_AUTO,
        OBJ_TYPE_CALENDAR_1_BIT,
        OBJ_TYPE_CALENDAR_1_BYTE,
        OBJ_TYPE_CONTROL_RGB_INTENSITY,
        OBJ_TYPE_MAX
    }
    
    /**
     * The order of steps matters here. boxTypes must be filled before getBoxType runs in the size
     * loop. All sizes must be set before buildPages, because page building overrides some slots
     * again, as the fan box does. ready is set only after buildPages has queued every view.
     */
    public PageBuilder2(Container2 container2, ObjectCache objectCache,PropertyManager propertyManager) {
        super(objectCache, propertyManager);
        
        // Keeps getPage from sending views while buildPages is still collecting them.
        ready = false;
        
        // Fills every slot with PARAMETERS_BOX_TYPE_MAX first, so values that no constant claims
        // still resolve to a non-null constant in getBoxType.
        for (int i = 0; i < boxTypes.length; i++){
            boxTypes[i] = DeviceConstant2.PARAMETERS_BOX_TYPE_MAX;
        }
        
        // Builds the lookup from a box type value to its DeviceConstant2 by name prefix.
        // PARAMETERS_BOX_TYPE_MAX also matches the prefix, but its value equals the array length,
        // so the bound check leaves it out. If two keys share a value, the one later in enum order
        // wins.
        for(DeviceConstant2 param : DeviceConstant2.values()){
            if(param.toString().startsWith("PARAMETERS_BOX_TYPE_")){
                if(param.value < boxTypes.length){
                    boxTypes[param.value] = param;
                }
            }
        }
        
        // Stored before the size loop below because that loop and every page builder read config.
        // FooterConfigHandler receives the same container.
        this.config = container2;
        FooterConfigHandler.setConfig(container2);
        // Create parameters structure
        context.resize(PageBuilder2.objectSizes.length);
        // Set default object sizes
        for (int i = 0; i < PageBuilder2.objectSizes.length; i++) {
            // Writes the default size for index i. For example, index 8, which is page 0, box 0,
            // slot 0, gets OBJ_SIZE_4BYTE, and index 9 gets OBJ_SIZE_2BYTE.
            context.setAttribute(i, PageBuilder2.objectSizes[i]); 
        }
        // Adjust the object sizes of every configured box
        for (int p=0;p < config.headers.length;p++){
            // Bank p describes control page p. Only banks with id 1 and, within them, only cels
            // with id 1 have their sizes adjusted. Disabled boxes keep the table's defaults.
            Container2.Bank bank = this.config.headers[p];
            if(bank.id == 1){
                for (int ob=0; ob< bank.cels.length;ob++){
                    Container2.Cel celObject = bank.cels[ob];
                    if(celObject.id == 1){
                        // The block of cel ob on page p starts at 8 + p * 64 + ob * 8, the same
                        // formula getObjectIndex uses. For page 1, box 2 the block starts at 8 +
                        // 64 + 16 = 88, and a case below that writes BOX_OBJ_2 changes index 89.
                        DeviceConstant2 typeObject = getBoxType(celObject.type);
                        // Set object properties according to type
                        int index = AppObject.APP_OBJECT_CP_OFFSET.index() + 
                                p * 8 * BoxObject.values().length + 
                                ob * BoxObject.values().length;
                        // Switches on DeviceConstant2 ordinals. These ordinals must stay the same as
                        // the ones getPage and createSpecialBox use to pick the box class.
                        // Reordering DeviceConstant2 changes every case here, and a type listed in
                        // only one of the two places ends up with default sizes. Slots not named
                        // in a case keep their defaults.
                        switch(typeObject.ordinal()){
                            // These types use two 1-bit objects, state at slot 0 and control at
                            // slot 1: binary image and text indicators (751, 752), the toggle
                            // button (761), the on/off and switch boxes (769, 770), both timers
                            // (787, 788) and the alarm indicator (793).
                            case 751:
                            case 752:
                            case 761:
                            case 769:
                            case 770:
                            case 787:
                            case 788:
                            case 793:
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_1BIT);
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_1BIT);
                                break;
                            // These types use 1-byte state and control objects: the enum
                            // indicators (753, 754), the UINT8, INT8 and SCALING value boxes (755
                            // to 757), the matching numeric buttons (762 to 764), the enum and
                            // value selectors (771, 772), the INT8, UINT8 and SCALING sliders
                            // (773, 774, 776) and the climate control box (783).
                            case 753:
                            case 754:
                            case 755:
                            case 756:
                            case 757:
                            case 762:
                            case 763:
                            case 764:
                            case 771:
                            case 772:
                            case 773:
                            case 774:
                            case 776:
                            case 783:
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                break;
                            // These types use 2-byte objects, one for each 16-bit data type
                            // getPage assigns to them: UINT16, INT16 and FLOAT16 value boxes (758
                            // to 760), numeric buttons (765, 766, 768) and sliders (775, 777,
                            // 778).
                            case 758:
                            case 759:
                            case 760:
                            case 765:
                            case 766:
                            case 768:
                            case 775:
                            case 777:
                            case 778:
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_2BYTE);
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_2BYTE);
                                break;
                            // Shutter: a 1-byte state, a 1-bit control and a 1-bit stop object at
                            // slot 2. These are the same offsets getObjectIndex returns for STATE,
                            // CONTROL and CONTROL_STOP_SHUTTER.
                            case 779:
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_1BIT);
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_3.ordinal()),ObjectSize.OBJ_SIZE_1BIT);
                                break;
                            // Energy boxes: request and reset at slots 6 and 7. getObjectIndex
                            // returns those offsets for OBJ_TYPE_ENERGY_REQUEST and
                            // OBJ_TYPE_ENERGY_RESET.
                            case 790:
                            case 800:
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_7.ordinal()),ObjectSize.OBJ_SIZE_1BIT);
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_8.ordinal()),ObjectSize.OBJ_SIZE_1BIT);
                                break;
                            // Temperature box: quad.top is the same payload field getPage uses to
                            // pick the TemperatureBox.AdjustMode, so the adjust mode that equals
                            // PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY gets a 1-bit control and
                            // every other mode gets a 2-byte control.
                            case 781: {
                                Container2.Quad quad = (Container2.Quad)celObject.payload;
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()), ObjectSize.OBJ_SIZE_2BYTE);
                                if(quad.top != DeviceConstant2.PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY.value){
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()), ObjectSize.OBJ_SIZE_2BYTE);
                                }else{
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()), ObjectSize.OBJ_SIZE_1BIT);
                                }
                                break;
                            }
                            // Light dimmer: a 1-byte state, a 1-bit control and the 4-bit dimming
                            // object at slot 2, which getObjectIndex returns for
                            // OBJ_TYPE_CONTROL_4_BITS.
                            case 782:
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_1BIT);
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_3.ordinal()),ObjectSize.OBJ_SIZE_4BIT);
                                break;
                            // RGB box: individual mode gives red, green and blue one byte each at
                            // slots 0 to 2. Any other mode packs the colour into one 3-byte object
                            // at slot 0, and createSpecialBox then binds only red, which sits at
                            // slot 0.
                            case 784: {
                                Container2.Marker2 marker = (Container2.Marker2)celObject.payload;
                                if(marker.value == DeviceConstant2.RGB_OBJECT_TYPE_INDIVIDUAL.value){
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_3.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                }else{
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_3BYTE);
                                }
                                break;
                            }
                            // RGBW box with a Value2 payload. The payload is read as in case 784,
                            // and the sizes are the same. In the non-individual mode
                            // createSpecialBox also binds white at slot 2, which this case does
                            // not resize.
                            case 789: {
                                Container2.Value2 level = (Container2.Value2)celObject.payload;
                                if(level.value == DeviceConstant2.RGB_OBJECT_TYPE_INDIVIDUAL.value){
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_3.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                }else{
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_3BYTE);
                                }
                                break;
                            }
                            // RGB box with intensity, read from an Option payload. The intensity
                            // object at slot 3 is not resized here and keeps the table's 4BIT
                            // default.
                            case 796: {
                                Container2.Option strip4 = (Container2.Option)celObject.payload;
                                if(strip4.value == DeviceConstant2.RGB_OBJECT_TYPE_INDIVIDUAL.value){
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_3.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                }else{
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_3BYTE);
                                }
                                break;
                            }
                            // RGBW box with intensity, read from a Choice payload. Colour slots
                            // are sized as in case 784, and slot 3 keeps its default.
                            case 801: {
                                Container2.Choice index2 = (Container2.Choice)celObject.payload;
                                if(index2.value == DeviceConstant2.RGB_OBJECT_TYPE_INDIVIDUAL.value){
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_3.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                }else{
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_3BYTE);
                                }
                                break;
                            }
                            // Mode selector: span.start is also the field getPage turns into a
                            // ModeSelectorBox.ConfigType. The HOT_COLD mode uses 1-bit objects,
                            // and every other mode uses 1-byte objects.
                            case 785: {
                                Container2.Span span = (Container2.Span)celObject.payload;
                                if(span.start == DeviceConstant2.PARAMETERS_CLIMATE_MODE_HOT_COLD.value){
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_1BIT);
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_1BIT);
                                }else{
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                }
                                break;
                            }
                            // Fan speed box: a 1-byte state and a 1-bit control.
                            case 786:
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_1.ordinal()),ObjectSize.OBJ_SIZE_1BYTE);
                                this.context.setAttribute((index + BoxObject.BOX_OBJ_2.ordinal()),ObjectSize.OBJ_SIZE_1BIT);
                                break;
                            // Types without a case keep the defaults from objectSizes here. The
                            // fan box (791) instead has its control and auto object sizes set
                            // later, while getPage builds it.
                            default:
                                break;
                        }
                    }
                }
            }
        }
    
        // Runs after every default and type-specific size is in place, so page building can still
        // override single slots. For example, case 791 in getPage resizes the fan control and auto
        // objects.
        buildPages();
        
        AppObject.toDebug();
        
        // From here on, getPage pushes any newly collected properties to buttonBar immediately.
        ready = true;
    }

    /**
     * Returns the cached page at index, or builds it on first use. Control page boxes are built by
     * category: button and two-button controls, climate and indicator boxes in place, and special
     * boxes through createSpecialBox. Each built box gets its title, the object table and the
     * property table before page.setBox places it.
     */
    @Override
    public PageFragment getPage(int index) {
        // index must be within pages. Pages that return null (disabled) are not cached, so
        // every later call for them re-reads the configuration and returns null again.
        PageFragment page = pages[index];
        // Supplies the page layout numbers: controlPages, configPosition, menuPosition and
        // page1Position.
        DeviceFamily family = DeviceFamily.getInstance();
        
        if(page == null){
            // Indexes below controlPages are control pages read from config.headers. Config and menu
            // pages must therefore sit at or above controlPages.
            if(index < family.controlPages ){
                // Inside a controlPage
                Log2.builder("createControlPage: index: ", index, ", total:  ").append(DeviceFamily.getInstance().totalPages).toString();
                // Banks are indexed by the page index directly, so headers must hold at least
                // controlPages banks.
                Container2.Bank ccc = this.config.headers[index];
                Log2.builder("createControlPage: index: ", index, ", enabled: ").append(ccc.id).toString();
                // A disabled bank yields no page. Because nothing is cached, later calls for it
                // come back here and return null again.
                if(ccc.id != 1){
                    return null;
                }
                page = new PageFragment();
                page.setPageNumber(index);
                page.setEnabled(true);
                
                boolean floating = false;
                // The bank's width field selects the floating layout, which the page calls
                // compact.
                if(ccc.width == DeviceConstant2.PARAMETERS_PAGE_LAYOUT_FLOATING.value){
                    floating = true;
                }
                page.setCompactLayout(floating);
                
                // The title comes from the bank's two title lanes. getPageTitle returns an empty
                // string if decoding fails.
                String title = getPageTitle(index);
                page.setTitle(title);
                // Get Free boxes
                if(page.isCompactLayout()){
                    int validBoxes = 0;
                    for(int b=0; b<DeviceConstant2.PARAMETERS_BOX_MAX.value; b++){
                        if(ccc.id == 1){
                            validBoxes++;
                        }
                    }
                    page.setPageBoxes(validBoxes);
                }else{
                    // A non-compact page reserves one place for every possible box position.
                    page.setPageBoxes(DeviceConstant2.PARAMETERS_BOX_MAX.value);
                }
                
                // Each box keeps its configured position b, so page.setBox(b, box) leaves gaps
                // where cels are disabled or produce no box.
                for(int b=0; b<DeviceConstant2.PARAMETERS_BOX_MAX.value; b++){
                    // cels must hold at least PARAMETERS_BOX_MAX entries, because the loop indexes
                    // it up to that bound.
                    if(ccc.cels[b].id == 1){
                        Container2.Cel cel = this.config.headers[index].cels[b];
                        // kind picks the category branch below, and type, through getBoxType,
                        // picks the class within that category.
                        int boxCategory = cel.kind;
                        Log2.builder("getBoxWithConfig: pageNumber: ", index, ", boxNumber: ", b, ", cat: ").append(boxCategory).toString();
                        Z41Box box = null;
                        // Button category: each box binds one control object, takes its icon from
                        // extra[0] and has that object flagged after the switch.
                        if(boxCategory == DeviceConstant2.PARAMETERS_BOX_CATEGORY_1_BUTTON_CONTROL.value){
                            Container2.Cel cel2 = this.config.headers[index].cels[b];
                            ButtonControlBox btnBox = null;
                            switch(getBoxType(cel2.type).ordinal()){
                                case 761: {
                                    ToggleButtonBox toggleBox = Log2.createToggleBox(index, b);
                                    btnBox = toggleBox;
                                    box = btnBox;
                                    // payload.value must be a valid ToggleAction ordinal. Any
                                    // other value throws here and aborts the whole page build.
                                    toggleBox.setAction(ToggleButtonBox.ToggleAction.values()[((Container2.Index) cel2.payload).value]);
                                    // Resolves to slot 1 of this box's block, for example 89 for
                                    // page 1, box 2.
                                    btnBox.setObjControl(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL));
                                    break;
                                }
                                // Cases 762 to 766 and 768 differ only in the DataType2 and the
                                // payload class: Unit for UINT8, Scalar for INT8, Value for
                                // SCALING, Code for UINT16, Mark for INT16 and Short for FLOAT16.
                                case 762: {
                                    NumericControlBox nBtnBox = Log2.createNumericControlBox(index, b);
                                    btnBox = nBtnBox;
                                    box = btnBox;
                                    nBtnBox.setValue(DataType2.UINT8, ((Container2.Unit) cel2.payload).value);
                                    btnBox.setObjControl(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL));
                                    break;
                                }
                                case 763: {
                                    NumericControlBox nBtnBox = Log2.createNumericControlBox(index, b);
                                    btnBox = nBtnBox;
                                    box = btnBox;
                                    nBtnBox.setValue(DataType2.INT8, ((Container2.Scalar) cel2.payload).value);
                                    btnBox.setObjControl(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL));
                                    break;
                                }
                                case 764: {
                                    NumericControlBox nBtnBox = Log2.createNumericControlBox(index, b);
                                    btnBox = nBtnBox;
                                    box = btnBox;
                                    nBtnBox.setValue(DataType2.SCALING, ((Container2.Value) cel2.payload).value);
                                    btnBox.setObjControl(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL));
                                    break;
                                }
                                case 765: {
                                    NumericControlBox nBtnBox = Log2.createNumericControlBox(index, b);
                                    btnBox = nBtnBox;
                                    box = btnBox;
                                    nBtnBox.setValue(DataType2.UINT16, ((Container2.Code) cel2.payload).value);
                                    btnBox.setObjControl(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL));
                                    break;
                                }
                                case 766: {
                                    NumericControlBox nBtnBox = Log2.createNumericControlBox(index, b);
                                    btnBox = nBtnBox;
                                    box = btnBox;
                                    nBtnBox.setValue(DataType2.INT16, ((Container2.Mark) cel2.payload).value);
                                    btnBox.setObjControl(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL));
                                    break;
                                }
                                // The execute button takes its first setting from Pair.first and
                                // its ExecuteMode from the ordinal in Pair.second. getObjectIndex
                                // sends its control to the shared scenes object at index 2, not to
                                // the box's own block.
                                case 767: {
                                    ExecuteBox executeBtn = Log2.createExecuteBox(index, b);
                                    btnBox = executeBtn;
                                    box = btnBox;
                                    executeBtn.configure(((Container2.Pair) cel2.payload).first, ExecuteMode.values()[((Container2.Pair) cel2.payload).second]);
                                    btnBox.setObjControl(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL));
                                    break;
                                }
                                case 768: {
                                    NumericControlBox nBtnBox = Log2.createNumericControlBox(index, b);
                                    btnBox = nBtnBox;
                                    box = btnBox;
                                    // FLOAT16 is the only numeric type whose raw payload value
                                    // goes through DataPoint.decodeFloat16 before setValue. The
                                    // other types pass the value as stored.
                                    nBtnBox.setValue(DataType2.FLOAT16, DataPoint.decodeFloat16(((Container2.Short)cel2.payload).value));
                                    btnBox.setObjControl(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL));
                                    break;
                                }
                                // Unknown types in this category produce no box, so nothing is
                                // placed at position b.
                                default:
                                    btnBox = null;
                                    box = null;
                                    break;
                            }
                            if(box!=null){
                                // Icon lookup by the number in extra[0]. The flag lands on
                                // whatever getObjectIndex resolved, which is the shared scenes
                                // object for an ExecuteBox.
                                btnBox.setBtnIcon(IconThemeManager.getInstance().getIconFileName(cel2.extra[0]));
                                this.context.setObjectFlag(btnBox.getObjControl(), true);
                            }
                        }else if(boxCategory == DeviceConstant2.PARAMETERS_BOX_CATEGORY_2_BUTTON_CONTROL.value){
                            Container2.Cel cel2 = this.config.headers[index].cels[b];
                            DualLabelBox dualBox = null;
                            switch(getBoxType(cel2.type).ordinal()){
                                case 769: {
                                    OnOffBox switchBox = Log2.createOnOffBox(index, b);
                                    dualBox = switchBox;
                                    Container2.Slab slab = ((Container2.Slab)cel2.payload);
                                    
                                    // The two grid rows are decoded to text and passed to
                                    // setIndicatorTexts as the off and on indicator texts.
                                    String iconOff = intsToUtf8(slab.grid[0]);
                                    String iconOn = intsToUtf8(slab.grid[1]);
                                    
                                    // slab.count must be a valid OnOffType ordinal.
                                    switchBox.setOnOffType(OnOffType.values()[slab.count]);
                                    
                                    switchBox.setIndicatorTexts(iconOff, iconOn);
                                    
                                    switchBox.setObjControl(this.getObjectIndex(switchBox,  ObjectType.OBJ_TYPE_CONTROL));
                                    switchBox.setObjStatus(this.getObjectIndex(switchBox,  ObjectType.OBJ_TYPE_STATE));
                                    this.context.setObjectFlag(switchBox.getObjControl(), true);
                                    break;
                                }
                                case 770: {
                                    SwitchBox dimmerRGB = Log2.createSwitchBox(index, b);
                                    dualBox = dimmerRGB;
                                    Container2.Strip strip = ((Container2.Strip)cel2.payload);
                                    
                                    dimmerRGB.setBtnConf(OnOffType.values()[strip.count]);
                                    // The off and on labels are icon file names taken from
                                    // entries[0] and entries[1].
                                    dimmerRGB.setLabel(IndicatorState.OFF, IconThemeManager.getInstance().getIconFileName(strip.entries[0]));
                                    dimmerRGB.setLabel(IndicatorState.ON, IconThemeManager.getInstance().getIconFileName(strip.entries[1]));
                                    
                                    dimmerRGB.setObjControl(this.getObjectIndex(dimmerRGB,  ObjectType.OBJ_TYPE_CONTROL));
                                    dimmerRGB.setObjStatus(this.getObjectIndex(dimmerRGB,  ObjectType.OBJ_TYPE_STATE));
                                    this.context.setObjectFlag(dimmerRGB.getObjControl(), true);
                                    break;
                                }
                                case 771: {
                                    EnumTextButtonBox textSelector = Log2.createEnumTextButtonBox(index, b);
                                    dualBox = textSelector;
                                    Container2.Sheet textList = ((Container2.Sheet)cel2.payload);
                                    
                                    // The arrays are sized by count, so cells and ids must hold at
                                    // least count entries. A count of zero gives empty option
                                    // lists.
                                    int[][] listTexts = textList.cells;
                                    int[] listValues = textList.ids;
                                    int items = textList.count;
                                    String[] listTextNames = new String[items];
                                    int[] listVal = new int[items];
                                    
                                    for (int strItem = 0; strItem < textList.count; strItem++) {
                                        listTextNames[strItem] = intsToUtf8(listTexts[strItem]);
                                        listVal[strItem] = listValues[strItem];
                                    }
                                    
                                    textSelector.setOptions(listTextNames, listVal);
                                    
                                    textSelector.setObjControl(this.getObjectIndex(textSelector,  ObjectType.OBJ_TYPE_CONTROL));
                                    textSelector.setObjStatus(this.getObjectIndex(textSelector,  ObjectType.OBJ_TYPE_STATE));
                                    this.context.setObjectFlag(textSelector.getObjControl(), true);
                                    break;
                                }
                                case 772: {
                                    ValueSelectorBox selector = Log2.createValueSelectorBox(index, b);
                                    dualBox = selector;
                                    Container2.Channel channel = ((Container2.Channel)cel2.payload);
                                    
                                    // Option values come from weights and option icons from ids.
                                    // Both must hold at least size entries.
                                    int[] listValues  = channel.weights;
                                    int[] listIcons  = channel.ids;
                                    int items = channel.size;
                                    String[] listIconNames = new String[items];
                                    int[] listVal = new int[items];

                                    for (int strItem = 0; strItem < channel.size;strItem++) {
                                        listIconNames[strItem] = IconThemeManager.getInstance().getIconFileName(listIcons[strItem]);
                                        listVal[strItem] = listValues[strItem];
                                    }
                                    
                                    selector.setOptions(listIconNames, listVal) ;
                                    
                                    selector.setObjControl(this.getObjectIndex(selector,  ObjectType.OBJ_TYPE_CONTROL));
                                    selector.setObjStatus(this.getObjectIndex(selector,  ObjectType.OBJ_TYPE_STATE));
                                    this.context.setObjectFlag(selector.getObjControl(), true);
                                    break;
                                }
                                case 773: {
                                    ZDimmerHelper dimmer = Log2.createZDimmerHelper(index, b);
                                    dualBox = dimmer;
                                    // Bounds payload: x is the SliderDirection ordinal, height and
                                    // flags are the steps, and y and width are the INT8 range.
                                    Container2.Bounds range = (Container2.Bounds)cel2.payload;
                                    dimmer.setBtnConf(SliderDirection.values()[range.x]);
                                    dimmer.setSteps(range.height, range.flags);
                                    dimmer.setRange(DataType2.INT8, range.y, range.width);
                                    dimmer.setObjControl(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_CONTROL));
                                    dimmer.setObjStatus(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_STATE));
                                    this.context.setObjectFlag(dimmer.getObjControl(), true);
                                    break;
                                }
                                case 774: {
                                    ZDimmerHelper dimmer = Log2.createZDimmerHelper(index, b);
                                    dualBox = dimmer;
                                    // Geometry payload: read from the same field names as Bounds
                                    // in case 773, with a UINT8 range.
                                    Container2.Geometry range = (Container2.Geometry)cel2.payload;
                                    dimmer.setBtnConf(SliderDirection.values()[range.x]);
                                    dimmer.setSteps(range.height, range.flags);
                                    dimmer.setRange(DataType2.UINT8, range.y, range.width);
                                    dimmer.setObjControl(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_CONTROL));
                                    dimmer.setObjStatus(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_STATE));
                                    this.context.setObjectFlag(dimmer.getObjControl(), true);
                                    break;
                                }
                                case 775: {
                                    ZDimmerHelper dimmer = Log2.createZDimmerHelper(index, b);
                                    dualBox = dimmer;
                                    // Lattice2 payload: id is the direction, width and height are
                                    // the steps, and x and y are the UINT16 range.
                                    Container2.Lattice2 range = (Container2.Lattice2)cel2.payload;
                                    dimmer.setBtnConf(SliderDirection.values()[range.id]);
                                    dimmer.setSteps(range.width, range.height);
                                    dimmer.setRange(DataType2.UINT16, range.x, range.y);
                                    dimmer.setObjControl(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_CONTROL));
                                    dimmer.setObjStatus(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_STATE));
                                    this.context.setObjectFlag(dimmer.getObjControl(), true);
                                    break;
                                }
                                case 776: {
                                    ZDimmerHelper dimmer = Log2.createZDimmerHelper(index, b);
                                    dualBox = dimmer;
                                    // Box payload: kind is the direction, width and height are the
                                    // steps, and x and y are the SCALING range.
                                    Container2.Box range = (Container2.Box)cel2.payload;
                                    dimmer.setBtnConf(SliderDirection.values()[range.kind]);
                                    dimmer.setSteps(range.width, range.height);
                                    dimmer.setRange(DataType2.SCALING, range.x, range.y);
                                    dimmer.setObjControl(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_CONTROL));
                                    dimmer.setObjStatus(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_STATE));
                                    this.context.setObjectFlag(dimmer.getObjControl(), true);
                                    break;
                                }
                                case 777: {
                                    ZDimmerHelper dimmer = Log2.createZDimmerHelper(index, b);
                                    dualBox = dimmer;
                                    // Window payload: id is the direction, x and y are the FLOAT16
                                    // range, and width and height are the steps. This case sets
                                    // the range before the steps.
                                    Container2.Window range = (Container2.Window)cel2.payload;
                                    dimmer.setBtnConf(SliderDirection.values()[range.id]);
                                    dimmer.setRange(DataType2.FLOAT16, range.x, range.y);
                                    dimmer.setSteps(range.width, range.height);
                                    dimmer.setObjControl(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_CONTROL));
                                    dimmer.setObjStatus(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_STATE));
                                    this.context.setObjectFlag(dimmer.getObjControl(), true);
                                    break;
                                }
                                case 778: {
                                    ZDimmerHelper dimmer = Log2.createZDimmerHelper(index, b);
                                    dualBox = dimmer;
                                    // Rect2 payload: left is the direction, width and height are
                                    // the steps, and top and right are the INT16 range.
                                    Container2.Rect2 range = (Container2.Rect2)cel2.payload;
                                    dimmer.setBtnConf(SliderDirection.values()[range.left]);
                                    dimmer.setSteps(range.width, range.height);
                                    dimmer.setRange(DataType2.INT16, range.top, range.right);
                                    dimmer.setObjControl(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_CONTROL));
                                    dimmer.setObjStatus(this.getObjectIndex(dimmer,  ObjectType.OBJ_TYPE_STATE));
                                    this.context.setObjectFlag(dimmer.getObjControl(), true);
                                    break;
                                }
                                case 779: {
                                    ShutterBox shutterBox = Log2.createShutterBox(index, b);
                                    dualBox = shutterBox;
                                    Container2.Flag shutterCfg = (Container2.Flag)cel2.payload;
                                    // Flag.value must be a valid SliderDirection ordinal.
                                    shutterBox.setIncDecType(SliderDirection.values()[shutterCfg.value]);
                                    shutterBox.setObjControl(this.getObjectIndex(shutterBox,  ObjectType.OBJ_TYPE_CONTROL));
                                    // The stop object is slot 2 of the block, which the
                                    // constructor made 1 bit for type 779.
                                    shutterBox.setObjStop(this.getObjectIndex(shutterBox,  ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER));
                                    shutterBox.setObjStatus(this.getObjectIndex(shutterBox,  ObjectType.OBJ_TYPE_STATE));
                                    // Both outgoing objects, stop and control, are flagged. The
                                    // state object is not.
                                    this.context.setObjectFlag(shutterBox.getObjStop(), true);
                                    this.context.setObjectFlag(shutterBox.getObjControl(), true);
                                    break;
                                }
                                case 780: {
                                    LongPressButtonBox pairBox = Log2.createLongPressButtonBox(index, b);
                                    dualBox = pairBox;
                                    Container2.Twin pairCfg = (Container2.Twin)cel2.payload;
                                    // Each side takes its setting from primary and its ExecuteMode
                                    // ordinal from secondary at the same position, so both arrays
                                    // need two entries. getObjectIndex sends the control to the
                                    // shared scenes object at index 2.
                                    pairBox.setButtonConfig(Z41Box.ButtonSlot.LEFT, pairCfg.primary[0], ExecuteMode.values()[pairCfg.secondary[0]]);
                                    pairBox.setButtonConfig(Z41Box.ButtonSlot.RIGHT, pairCfg.primary[1], ExecuteMode.values()[pairCfg.secondary[1]]);
                                    pairBox.setObjControl(this.getObjectIndex(pairBox,  ObjectType.OBJ_TYPE_CONTROL));
                                    this.context.setObjectFlag(pairBox.getObjControl(), true);
                                    break;
                                }
                                case 782: {
                                    DimmerBox2 lightDimmer = Log2.createDimmerBox2(index, b);
                                    dualBox = lightDimmer;
                                    Container2.Corner dimmerCfg = (Container2.Corner)cel2.payload;
                                    // row is the SliderDirection ordinal and column is the dimming
                                    // step.
                                    lightDimmer.setBtnConf(SliderDirection.values()[dimmerCfg.row]);
                                    lightDimmer.setDimmStep(dimmerCfg.column);
                                    lightDimmer.setObjControl(this.getObjectIndex(lightDimmer,  ObjectType.OBJ_TYPE_CONTROL));
                                    lightDimmer.setObjStatus(this.getObjectIndex(lightDimmer,  ObjectType.OBJ_TYPE_STATE));
                                    // Slot 2 of the block, sized 4BIT by the constructor for type
                                    // 782.
                                    lightDimmer.setObjDimmer(this.getObjectIndex(lightDimmer,  ObjectType.OBJ_TYPE_CONTROL_4_BITS));
                                    this.context.setObjectFlag(lightDimmer.getObjControl(), true);
                                    this.context.setObjectFlag(lightDimmer.getObjDimmer(), true);
                                    break;
                                }
                                // Unknown types leave dualBox null, so box stays null and neither
                                // labels nor placement happen.
                                default:
                                    dualBox = null;
                                    break;
                            }
                            // Assigned after the switch in this category. A null result skips the
                            // labels and the common title and table steps.
                            box = dualBox;
                            if(box != null){
                                dualBox.setLabels(IconThemeManager.getInstance().getIconFileName(cel2.extra[0]), IconThemeManager.getInstance().getIconFileName(cel2.extra[1]));
                            }
                            
                        }else if(boxCategory == DeviceConstant2.PARAMETERS_BOX_CATEGORY_CLIMATE.value){
                            // Climate category: each case sets box inside its own branch, and
                            // after the switch every built box gets both labels from extra.
                            Container2.Cel cel2 = this.config.headers[index].cels[b];
                            DualLabelBox dualBox = null;
                            switch(getBoxType(cel2.type).ordinal()){
                                case 781: {
                                    TemperatureBox climaBox = Log2.createTemperatureBox(index,b);
                                    
                                    dualBox = climaBox;
                                    box = dualBox;
                                    Container2.Quad quad = (Container2.Quad)cel2.payload;
                                    
                                    climaBox.setObjControl(this.getObjectIndex(box, ObjectType.OBJ_TYPE_CONTROL));
                                    climaBox.setObjStatus(this.getObjectIndex(box, ObjectType.OBJ_TYPE_STATE));
                                    
                                    // quad.top and quad.left must be valid AdjustMode and
                                    // ButtonLayout ordinals. quad.top also decided the control
                                    // size in the constructor.
                                    TemperatureBox.AdjustMode variant = TemperatureBox.AdjustMode.values()[quad.top];
                                    
                                    TemperatureBox.ButtonLayout select = TemperatureBox.ButtonLayout.values()[quad.left];
                                    // Adjust mode 0 sets a range from right and bottom, mode 1
                                    // sets a single step from right, and mode 2 sets a raw range
                                    // from right and bottom. Any later mode adds nothing.
                                    switch(variant.ordinal()){
                                        case 0:
                                            climaBox.setRange(select, quad.right, quad.bottom);
                                            break;
                                        case 1: {
                                            // Negative values are stored as signed bytes
                                            int value = quad.right;
                                            if (value < 0) {
                                                // For example, quad.right of -6 becomes 250, while 0
                                                // to 127 pass through unchanged.
                                                value += 256;
                                            }
                                            climaBox.setStepValue(select, value);
                                            break;
                                        }
                                        case 2:
                                            climaBox.setRawRange(select, quad.right, quad.bottom);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                                case 783: {
                                    ClimateControlBox thermoBox = Log2.createClimateControlBox(index, b);
                                    dualBox = thermoBox;
                                    box = dualBox;
                                    Log2.builder("PARAMETERS_BOX_TYPE_CLIMA_SPECIAL_MODE: ").append(cel2.payload.getClass()).toString();
                                    // Protection is on only when the Level value is exactly 1.
                                    thermoBox.setProtection(((Container2.Level) cel2.payload).value == 1);
                                    
                                    thermoBox.setObjControl(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL));
                                    thermoBox.setObjStatus(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_STATE));
                                    
                                    this.context.setObjectFlag(dualBox.getObjControl(), true);
                                    break;
                                }
                                case 791: {
                                    ClimaFanBox clBox = Log2.createClimaFanBox(index,b);
                                    
                                    dualBox = clBox;
                                    box = dualBox;
                                    // This box gets the object table before its fields are set,
                                    // and gets it again in the common step after the switch.
                                    box.setObjTable(this.context);
                                    Container2.Profile profile = (Container2.Profile)cel2.payload;
                                    
                                    // The Profile fields map as follows: id is the FanAction
                                    // ordinal, size is the top level, kind is the FanType ordinal,
                                    // and kind's siblings width, height, depth, flags and mode are
                                    // flags that count as on only when equal to 1. count is the
                                    // AutoValue ordinal.
                                    clBox.action = ClimaFanBox.FanAction.values()[profile.id];
                                    clBox.maxLevel = profile.size;
                                    clBox.fanType = ClimaFanBox.FanType.values()[profile.kind];
                                    clBox.cycleEnabled = profile.width == 1;
                                    clBox.autoEnabled = profile.height == 1;
                                    clBox.autoDedicObject = profile.depth == 1;
                                    clBox.autoValue = ClimaFanBox.AutoValue.values()[profile.count];
                                    clBox.autoLPActivation = profile.flags == 1;
                                    clBox.minLevelLocked = profile.mode == 1;
                                    
                                    clBox.setObjControl(this.getObjectIndex(box, ObjectType.OBJ_TYPE_CONTROL));
                                    clBox.setObjStatus(this.getObjectIndex(box, ObjectType.OBJ_TYPE_STATE));
                                    // The first FanType constant gives a 1-bit control object, and
                                    // any other type gives 1 byte. This replaces the 2BYTE default
                                    // of slot 1 that the constructor left in place for type 791.
                                    ObjectSize objSize = (clBox.fanType == ClimaFanBox.FanType.values()[0] ? ObjectSize.OBJ_SIZE_1BIT : ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute(clBox.getObjControl(), objSize);
                                    this.context.setObjectFlag(clBox.getObjControl(), true);
                                    
                                    // Get AppBox Position:
                                    int index2 = index * 8 * BoxObject.values().length + AppObject.APP_OBJECT_CP_OFFSET.index();
                                    // index2 is the first object of this page, for example 8 + 2 *
                                    // 64 = 136 for page 2, the position objectSizes marks as #136.
                                    // The index Log2.objectIndex returns becomes the box's auto
                                    // object and is sized to 1 bit.
                                    clBox.autoObjectId = Log2.objectIndex(BoxObject.values().length, b, index2, 2);
                                    this.context.setAttribute(clBox.autoObjectId, ObjectSize.OBJ_SIZE_1BIT);
                                    // Called after every field and object has been set.
                                    clBox.setAction(clBox.action);
                                    break;
                                }
                                case 785: {
                                    Container2.Span span = (Container2.Span)cel2.payload;
                                    ModeSelectorBox.ConfigType mode = ModeSelectorBox.ConfigType.values()[span.start];
                                    // NORMAL mode gets labels built through Log2.modeIconLoader.
                                    // Other modes get per-mode enable flags instead.
                                    if(mode == ModeSelectorBox.ConfigType.NORMAL){
                                        ModeSelectorBox climaBox = Log2.createModeSelectorBox(index, b, mode);
                                        dualBox = climaBox;
                                        box = dualBox;
                                        climaBox.setObjControl(this.getObjectIndex(box, ObjectType.OBJ_TYPE_CONTROL));
                                        climaBox.setObjStatus(this.getObjectIndex(box, ObjectType.OBJ_TYPE_STATE));
                                        climaBox.setLabels(Log2.modeIconLoader(climaBox, this.context, true).load(DeviceConstant2.PARAMETERS_ICON_MODE_COOL.value),
                                                IconThemeManager.getInstance().getIconFileName(DeviceConstant2.PARAMETERS_ICON_MODE_HOT.value));
                                    }else{
                                        ModeSelectorBox climaBox = Log2.createModeSelectorBox(index, b, mode);
                                        
                                        // span.lengths must hold
                                        // PARAMETERS_CLIMATE_EXTENDED_MODE_MAX entries. Each mode
                                        // counts as enabled only when its entry is 1.
                                        Boolean[] stats = new Boolean[DeviceConstant2.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value];

                                        for (int i = 0; i < DeviceConstant2.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value; i++) {
                                            stats[i] = (span.lengths[i] == 1 ? true : false);
                                        }

                                        // Each ModeSelectorBox.Mode reads its flag at the index
                                        // its DeviceConstant2 value gives, so the constants define
                                        // the layout of lengths.
                                        climaBox.setModeEnabled(ModeSelectorBox.Mode.AUTO, stats[DeviceConstant2.PARAMETERS_CLIMATE_EXTENDED_MODE_AUTO.value]);
                                        climaBox.setModeEnabled(ModeSelectorBox.Mode.COOL, stats[DeviceConstant2.PARAMETERS_CLIMATE_EXTENDED_MODE_COOL.value]);
                                        climaBox.setModeEnabled(ModeSelectorBox.Mode.DRY, stats[DeviceConstant2.PARAMETERS_CLIMATE_EXTENDED_MODE_DRY.value]);
                                        climaBox.setModeEnabled(ModeSelectorBox.Mode.FAN, stats[DeviceConstant2.PARAMETERS_CLIMATE_EXTENDED_MODE_FAN.value]);
                                        climaBox.setModeEnabled(ModeSelectorBox.Mode.HEAT, stats[DeviceConstant2.PARAMETERS_CLIMATE_EXTENDED_MODE_HEAT.value]);
                                        climaBox.setObjControl(this.getObjectIndex(climaBox, ObjectType.OBJ_TYPE_CONTROL));
                                        climaBox.setObjStatus(this.getObjectIndex(climaBox, ObjectType.OBJ_TYPE_STATE));
                                        
                                        this.context.setObjectFlag(climaBox.getObjControl(), true);
                                        dualBox = climaBox;
                                        box = dualBox;
                                    }
                                    break;
                                }
                                case 786: {
                                    FanSpeedBox fanBox = Log2.createFanSpeedBox(index, b);
                                    dualBox = fanBox;
                                    box = dualBox;
                                    Container2.Tie fanCfg = (Container2.Tie)cel2.payload;
                                    
                                    // left and right must be valid FanConfig and FanMode ordinals.
                                    // The fan range is always STANDARD.
                                    fanBox.setFanCfg(FanSpeedBox.FanConfig.values()[fanCfg.left]);
                                    fanBox.setMode(FanSpeedBox.FanMode.values()[fanCfg.right]);
                                    
                                    fanBox.setObjControl(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL));
                                    fanBox.setObjStatus(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_STATE));
                                    fanBox.setFanRange(FanSpeedBox.FanRange.STANDARD);

                                    this.context.setObjectFlag(dualBox.getObjControl(), true);
                                    break;
                                }
                                default:
                                    dualBox = null;
                                    box = null;
                                    break;
                            }
                            if(box != null){
                                dualBox.setLabels(IconThemeManager.getInstance().getIconFileName(cel2.extra[0]), IconThemeManager.getInstance().getIconFileName(cel2.extra[1]));
                            }
                        }else if(boxCategory == DeviceConstant2.PARAMETERS_BOX_CATEGORY_INDICATOR.value){
                            // Indicator category: boxes bind only a state object and flag nothing.
                            // ValueBox cases also collect a zoom configuration for
                            // configureZoomLevels.
                            Container2.Cel cel2 = this.config.headers[index].cels[b];
                            DeviceConstant2 typeBox = getBoxType(cel2.type);
                            Log2.builder("configureIndicatorBox: pageNumber: ", index, ", boxNumber: ", b, ", typeBox: ").append(typeBox.name()).toString();
                            // Set only by the ValueBox cases, together with zoom. Staying null
                            // skips the zoom step after the switch.
                            ValueBox groupBox = null;
                            Container2.Stride zoom = null;
                            switch(typeBox.ordinal()){
                                case 751: {
                                    BinaryImageBox imageStatuBox = Log2.createBinaryImageBox(index, b);
                                    Container2.Row dispatch = (Container2.Row)cel2.payload;

                                    // Icons come from settingsStore, while the button and
                                    // two-button categories use IconThemeManager.
                                    String iconOff = settingsStore.getIconFileName(dispatch.cells[0]);
                                    String iconOn = settingsStore.getIconFileName(dispatch.cells[1]);
                                    
                                    imageStatuBox.setImages(iconOff, iconOn); 
                                    box = imageStatuBox;

                                    imageStatuBox.setObjStatus(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_STATE));
                                    break;
                                }
                                case 752: {
                                    TextIndicatorBox labelBox = Log2.createTextIndicatorBox(index, b);
                                    box = labelBox;
                                    Container2.Grid grid = (Container2.Grid)cel2.payload;

                                    String textOff = intsToUtf8(grid.cells[0]);
                                    String textOn = intsToUtf8(grid.cells[1]);
                            
                                    labelBox.setTexts(textOff, textOn);
                        
                                    labelBox.setObjStatus(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_STATE));
                                    break;
                                }
                                case 753: {
                                    IndicatorImageView textImageStatusBox = Log2.createEnumImageIndicatorBox(index, b);
                                    Container2.Edge edge = (Container2.Edge)cel2.payload;
                                    
                                    // Both arrays have a fixed length, the ordinal of VALUE_MAX,
                                    // and only the first edge.kind entries are filled. Later
                                    // entries stay 0 and null. edge.kind must not exceed that
                                    // length.
                                    int[] valuesL  = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                    String[] iconNamesL = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                    
                                    for(int opt=0;opt<edge.kind;opt++){
                                        valuesL[opt] = edge.weights[opt];
                                        iconNamesL[opt] = IconThemeManager.getInstance().getIconFileName(edge.ids[opt]);
                                    }
                            
                                    textImageStatusBox.setOptions(iconNamesL, valuesL);
                                    box = textImageStatusBox;

                                    textImageStatusBox.setObjStatus(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_STATE));
                                    break;
                                }
                                case 754: {
                                    EnumTextButtonBox labelStatusBox = Log2.createEnumTextButtonBox(index, b);
                                    box = labelStatusBox;
                                    Container2.Matrix sheet = (Container2.Matrix)cel2.payload;
                                    
                                    // Same scheme as case 753: values come from bias and texts
                                    // from weights, filled up to sheet.scale inside arrays of
                                    // fixed length.
                                    int[] values  = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                    String[] textNames = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                    
                                    for(int opt=0;opt<sheet.scale;opt++){
                                        values[opt] = sheet.bias[opt];
                                        textNames[opt] = intsToUtf8(sheet.weights[opt]);
                                    }
                        
                                    labelStatusBox.setOptions(textNames, values);

                                    labelStatusBox.setObjStatus(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_STATE));
                                    break;
                                }
                                case 755: {
                                    // ValueBox cases 755 to 760, 795 and 798 all bind maxY as date
                                    // and minY as time. They differ in number type, the payload
                                    // field read as the log flag, the units and the field taken as
                                    // the zoom configuration.
                                    groupBox = Log2.createValueBox(index, b);
                                    groupBox.setObjectDate(this.maxY);
                                    groupBox.setObjectTime(this.minY);
                                    Container2.Slot container = ((Container2.Slot)cel2.payload);
                                    groupBox.setNumberType(DataType2.UINT8);
                                    // Logging is on only when the payload's id is 1. Case 759
                                    // reads kind instead.
                                    groupBox.setbLog(container.id == 1);
                                    groupBox.setUnits("");
                                    groupBox.setObjStatus(this.getObjectIndex(groupBox,  ObjectType.OBJ_TYPE_STATE));
                                    zoom = container.stride;
                                    break;
                                }
                                case 756: {
                                    groupBox = Log2.createValueBox(index, b);
                                    groupBox.setObjectDate(this.maxY);
                                    groupBox.setObjectTime(this.minY);
                                    Container2.Chunk container = ((Container2.Chunk)cel2.payload);
                                    groupBox.setNumberType(DataType2.INT8);
                                    groupBox.setbLog(container.id == 1);
                                    groupBox.setUnits("");
                                    groupBox.setObjStatus(this.getObjectIndex(groupBox,  ObjectType.OBJ_TYPE_STATE));
                                    zoom = container.stride;
                                    break;
                                }
                                case 757: {
                                    groupBox = Log2.createValueBox(index, b);
                                    groupBox.setObjectDate(this.maxY);
                                    groupBox.setObjectTime(this.minY);
                                    Container2.Anchor container = ((Container2.Anchor)cel2.payload);
                                    groupBox.setNumberType(DataType2.SCALING);
                                    groupBox.setbLog(container.id == 1);
                                    // SCALING values are the only ones shown with a fixed unit, a
                                    // percent sign. The 16-bit and 32-bit variants decode their
                                    // unit text from the payload.
                                    groupBox.setUnits("%");
                                    groupBox.setObjStatus(this.getObjectIndex(groupBox,  ObjectType.OBJ_TYPE_STATE));
                                    zoom = container.stride;
                                    break;
                                }
                                case 758: {
                                    groupBox = Log2.createValueBox(index, b);
                                    groupBox.setObjectDate(this.maxY);
                                    groupBox.setObjectTime(this.minY);
                                    Container2.Reference container = ((Container2.Reference)cel2.payload);
                                    groupBox.setNumberType(DataType2.UINT16);
                                    groupBox.setbLog(container.id == 1);
                                    groupBox.setUnits("");
                                    groupBox.setObjStatus(this.getObjectIndex(groupBox,  ObjectType.OBJ_TYPE_STATE));
                                    // The Reference payload keeps its zoom configuration in
                                    // target, not stride.
                                    zoom = container.target;
                                    break;
                                }
                                case 759: {
                                    groupBox = Log2.createValueBox(index, b);
                                    groupBox.setObjectDate(this.maxY);
                                    groupBox.setObjectTime(this.minY);
                                    Container2.Cell container = ((Container2.Cell)cel2.payload);
                                    groupBox.setNumberType(DataType2.INT16);
                                    // The log flag of the Cell payload is its kind field.
                                    groupBox.setbLog(container.kind == 1);
                                    groupBox.setUnits("");
                                    groupBox.setObjStatus(this.getObjectIndex(groupBox,  ObjectType.OBJ_TYPE_STATE));
                                    zoom = container.stride;
                                    break;
                                }
                                case 760: {
                                    groupBox = Log2.createValueBox(index, b);
                                    groupBox.setObjectDate(this.maxY);
                                    groupBox.setObjectTime(this.minY);
                                    Container2.Sprite container = ((Container2.Sprite)cel2.payload);
                                    groupBox.setNumberType(DataType2.FLOAT16);
                                    groupBox.setbLog(container.id == 1);
                                    groupBox.setUnits(intsToUtf8(container.offsets));
                                    groupBox.setObjStatus(this.getObjectIndex(groupBox,  ObjectType.OBJ_TYPE_STATE));
                                    // Units come from offsets and the zoom configuration from
                                    // origin in the Sprite payload.
                                    zoom = container.origin;
                                    break;
                                }
                                case 795: {
                                    groupBox = Log2.createValueBox(index, b);
                                    groupBox.setObjectDate(this.maxY);
                                    groupBox.setObjectTime(this.minY);
                                    Container2.Glyph container = ((Container2.Glyph)cel2.payload);
                                    // Type 795 has no case in the constructor, so its state object
                                    // at slot 0 keeps the 4BYTE default, enough for FLOAT32.
                                    groupBox.setNumberType(DataType2.FLOAT32);
                                    groupBox.setbLog(container.id == 1);
                                    groupBox.setUnits(intsToUtf8(container.extra));
                                    groupBox.setObjStatus(this.getObjectIndex(groupBox,  ObjectType.OBJ_TYPE_STATE));
                                    zoom = container.stride;
                                    break;
                                }
                                case 798: {
                                    groupBox = Log2.createValueBox(index, b);
                                    groupBox.setObjectDate(this.maxY);
                                    groupBox.setObjectTime(this.minY);
                                    Container2.Shape container = ((Container2.Shape)cel2.payload);
                                    // Type 798 likewise keeps the 4BYTE default at slot 0 for
                                    // INT32.
                                    groupBox.setNumberType(DataType2.INT32);
                                    groupBox.setbLog(container.id == 1);
                                    groupBox.setUnits(intsToUtf8(container.extra));
                                    groupBox.setObjStatus(this.getObjectIndex(groupBox,  ObjectType.OBJ_TYPE_STATE));
                                    zoom = container.stride;
                                    break;
                                }
                                default:
                                    box = null;
                                    break;
                            }
                            if(groupBox != null){
                                box = groupBox;
                                // zoom must be non-null and its arrays long enough for
                                // PARAMETERS_ZOOM_LEVEL_MAX levels.
                                configureZoomLevels(groupBox, zoom);
                            }
                        }else if(boxCategory == DeviceConstant2.PARAMETERS_BOX_CATEGORY_SPECIAL.value){
                            // createSpecialBox reads the same cel and also sets the title. The
                            // title step below sets it again from the same data.
                            box =  this.createSpecialBox(index,b);
                            
                        }else {
                            // A category outside the five known ones leaves the position empty.
                            Log2.builder("getBoxWithConfig: pageNumber: ", index, ", boxNumber: ", b, ", cat: OTHER!!!! value: ").append(boxCategory).toString();
                            box = null;
                        }
                        if(box != null){
                            // The box title comes from the cel's own data, separate from the page
                            // title lanes.
                            String boxTitleS = intsToUtf8(cel.data);
                            box.setTitle(boxTitleS);
                        }
                        // Control page box creation
                        if(box != null){
                            // set Object tables
                            box.setObjTable(this.context);

                            // Set propertyManager
                            box.setPropTable(this.buttonBar);
                            
                            // Only boxes that were actually built get placed. Disabled or unknown
                            // positions stay empty.
                            page.setBox(b, box);
                        }
                       
                    }
                }                
            }else{
                // Pages at or above controlPages are either the config page or the menu page. Any
                // other index builds nothing and returns null.
                if(index == family.configPosition){
                    Container2.Preamble cfgConfig = this.config.header;
                    // A disabled config page yields null and is rebuilt on every call, as disabled
                    // control pages are.
                    if(cfgConfig.id != 1){
                        return null;
                    }
                    // Create the configPage
                    page =  Log2.createPage(index);

                    boolean floating = false;
                    // The config page takes its layout from header.width, as control pages take
                    // theirs from the bank's width.
                    if(cfgConfig.width == DeviceConstant2.PARAMETERS_PAGE_LAYOUT_FLOATING.value){
                        floating = true;
                    }
                    page.setCompactLayout(floating);
                    
                    String title = getPageTitle(index);
                    page.setTitle(title);
                    if(page.isCompactLayout()){
                        int validBoxes = 0;
                        for(int b=0; b<DeviceConstant2.PARAMETERS_CONFIG_BOX_MAX.value; b++){
                            if(cfgConfig.id == 1){
                                validBoxes++;
                            }
                           
                        }
                        page.setPageBoxes(validBoxes);
                    }else{
                        page.setPageBoxes(DeviceConstant2.PARAMETERS_CONFIG_BOX_MAX.value);
                    }
                    
                    
                    // Builds one box per configured tile. Slots that createConfigBox returns as
                    // null stay empty at their position b.
                    for(int b=0; b<cfgConfig.tiles.length; b++){
                        
                        Z41Box box = this.createConfigBox(b);
                        if(box != null){
                            // set Object tables
                            box.setObjTable(this.context);

                            // Set propertyManager
                            box.setPropTable(this.buttonBar);
                            page.setBox(b, box);
                        }
                    }
                    
                }else if(index == family.menuPosition){
                    // The menu page needs the control pages already cached when its layout is
                    // compact, as the note in createMenuPage explains.
                    page = this.createMenuPage(index);
                    
                }
            }
            
            if(page!=null){
                // Only pages that were built are cached, so later calls for them skip the whole
                // build.
                pages[index] = page;

                // Before construction ends, views only accumulate and buildPages sends them.
                // Afterwards, building a new page sends everything in the queue and empties it.
                if(ready && (this.buttonBar !=null)){
                    if(this.pageViews.size() > 0){
                        this.buttonBar.sendProperties(this.pageViews.toArray( new PropertyBase[ this.pageViews.size() ] ));
                        this.pageViews.clear();
                    }
                }
            }
        }
        
        return page;
    }

    
    /**
     * Turns a box and a role into an object index. On control pages it starts from the box's
     * eight-object block and adds the offset the role and the box's class select. On the config
     * page it maps fixed slots to special objects. For any other page it returns 0.
     */
    private int getObjectIndex(Z41Box box, ObjectType type){
        int objectId = 0;
        int index = AppObject.APP_OBJECT_CP_OFFSET.index();
        
        int pageNumber = box.getPageNumber();
        int boxNumber = box.getBoxNumber();
        
        DeviceFamily family = DeviceFamily.getInstance();
        
        // The base is 8 + page * 64 + box * 8. For page 1, box 2 that is 88, so CONTROL gives 89
        // and STATE gives 88.
        if(pageNumber >= family.page1Position && pageNumber < family.controlPages){
            // Inside a controlPage
            objectId =  index + (pageNumber * 8 * BoxObject.values().length);
            objectId+= (boxNumber * BoxObject.values().length);
            
            // CONTROL always adds 1 and STATE adds 0, before the class checks below add anything
            // for their own roles.
            if(type == ObjectType.OBJ_TYPE_CONTROL){
                objectId += BoxObject.BOX_OBJ_2.ordinal();
            }else if(type == ObjectType.OBJ_TYPE_STATE){
                objectId += BoxObject.BOX_OBJ_1.ordinal();
            } else if (type == ObjectType.OBJ_TYPE_ALARM_ICON) {
                // do not parse
                return objectId;
            }
            // Long-press and execute boxes ignore their block and the role entirely, and all of
            // them get index 2.
            if(box instanceof LongPressButtonBox || box instanceof ExecuteBox){
                // These boxes always use the scenes object
                objectId = AppObject.APP_OBJECT_GN_ESCENAS.index();
            }else if(box instanceof ShutterBox){
                // Only the stop role adds 2. CONTROL and STATE keep the offsets given above.
                if(type == ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER){
                    objectId += BoxObject.BOX_OBJ_3.ordinal();
                }
            }else if(box instanceof DimmerBox2){
                if(type == ObjectType.OBJ_TYPE_CONTROL_4_BITS){
                    objectId += BoxObject.BOX_OBJ_3.ordinal();
                }
            }else if(box instanceof DimmerBox){
                // Red is at +0, green at +1, blue and white share +2, and intensity is at +3. For
                // page 0, box 3 the base is 32, so red is 32, green 33, blue and white 34, and
                // intensity 35.
                if(type == ObjectType.OBJ_TYPE_CONTROL_RGB_R){
                    objectId += BoxObject.BOX_OBJ_1.ordinal();
                }else if(type == ObjectType.OBJ_TYPE_CONTROL_RGB_G){
                    objectId += BoxObject.BOX_OBJ_2.ordinal();
                }else if(type == ObjectType.OBJ_TYPE_CONTROL_RGB_B || type == ObjectType.OBJ_TYPE_CONTROL_RGB_W){
                    objectId += BoxObject.BOX_OBJ_3.ordinal();
                }else if(type == ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY){
                    objectId += BoxObject.BOX_OBJ_4.ordinal();
                }
            }else if(box instanceof EnergyBox){
                // Relies on OBJ_TYPE_ENERGY_POWER to OBJ_TYPE_ENERGY_MONEY staying consecutive in
                // ObjectType, so reordering that enum changes which roles this range takes in.
                if(type.ordinal() >= ObjectType.OBJ_TYPE_ENERGY_POWER.ordinal() && type.ordinal() <= ObjectType.OBJ_TYPE_ENERGY_MONEY.ordinal() ){
                    // Power is at +0, energy at +4, CO2 at +5 and cost at +2.
                    switch(type){
                        case OBJ_TYPE_ENERGY_POWER:
                            objectId += BoxObject.BOX_OBJ_1.ordinal();
                            break;
                        case OBJ_TYPE_ENERGY_ENERGY:
                            objectId += BoxObject.BOX_OBJ_5.ordinal();
                            break;
                        case OBJ_TYPE_ENERGY_CO2:
                            objectId += BoxObject.BOX_OBJ_6.ordinal();
                            break;
                        case OBJ_TYPE_ENERGY_MONEY:
                            objectId += BoxObject.BOX_OBJ_3.ordinal();
                            break;
                        default:
                            break;
                    }
                }else if (type == ObjectType.OBJ_TYPE_ENERGY_REQUEST){
                    // Request is at +6 and reset at +7, the two slots the constructor sizes to 1
                    // bit for energy boxes.
                    objectId += BoxObject.BOX_OBJ_7.ordinal();
                }else if (type == ObjectType.OBJ_TYPE_ENERGY_RESET){
                    objectId += BoxObject.BOX_OBJ_8.ordinal();
                }
            }else if(box instanceof ChronoThermostatBox){
                // The on/off role is at +2.
                if(type == ObjectType.OBJ_TYPE_CHRONOTHERMOSTAT_ONOFF){
                    objectId += BoxObject.BOX_OBJ_3.ordinal();
                }
            }else if (box instanceof ClimaFanBox) {
                // The auto role is at +2. The fan box in getPage uses Log2.objectIndex for its
                // auto object instead of this role.
                if(type == ObjectType.OBJ_TYPE_FAN_AUTO){
                    objectId += BoxObject.BOX_OBJ_3.ordinal();
                }
                
            }
        }else if(pageNumber == family.configPosition){
            // config page
            if(boxNumber == DeviceConstant2.PARAMETERS_CONFIG_BOX_DEVICE.value){
                // Only a ButtonControlBox in the device slot gets index 917. Any other box there
                // keeps 0.
                if(box instanceof ButtonControlBox){
                    objectId = AppObject.APP_SPECIAL_OBJECT_PROG_LED.index();
                }
            }
            // This check runs after the device check and replaces its result if the slot numbers
            // coincide. Brightness gives 912, contrast 911 and melody 913.
            if(boxNumber == DeviceConstant2.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value){
                objectId = AppObject.APP_SPECIAL_OBJECT_BRIGHTNESS.index();      
            }else if(boxNumber == DeviceConstant2.PARAMETERS_PROFILE_BOX_CONTRAST.value){
                objectId = AppObject.APP_SPECIAL_OBJECT_CONTRAST.index();
            }else if(boxNumber == DeviceConstant2.PARAMETERS_PROFILE_BOX_MELODY.value){
                objectId = AppObject.APP_SPECIAL_OBJECT_MELODY.index();
            }
        }

        // Returns 0 for boxes on pages outside both branches and for config slots that match none
        // of the checks.
        return objectId;
    }
    
    /**
     * Builds the special-category boxes. Most of them add a property view, which is queued in
     * pageViews and reaches buttonBar through buildPages or getPage. Returns null for any type
     * without a case.
     */
    private Z41Box createSpecialBox(int pageNumber, int boxNumber){
        Z41Box box = null;
        
        // Reads the cel directly from config by page and box number, so both must be within
        // headers and cels.
        Container2.Cel cel2 = this.config.headers[pageNumber].cels[boxNumber];
        DeviceConstant2 typeBox = getBoxType(cel2.type);

        switch(typeBox.ordinal()){
            case 784: {
                DimmerBox rgbBox = Log2.createDimmerBox(pageNumber, boxNumber);
                box = rgbBox;
                Container2.Marker2 marker = (Container2.Marker2)cel2.payload;
                
                // marker.value must be a valid ObjectMode ordinal. It is also compared with
                // RGB_OBJECT_TYPE_INDIVIDUAL below.
                rgbBox.setColorType(DimmerBox.ObjectMode.values()[marker.value]);
                rgbBox.setBoxType(DimmerBox.ColorType.RGB);
                rgbBox.setbColorArrow(true);
                rgbBox.setLabels(settingsStore.getIconFileName(cel2.extra[0]), settingsStore.getIconFileName(cel2.extra[1]));
                
                // All three indexes are computed, but green and blue are bound only in individual
                // mode.
                int objR = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_R);
                int objG = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_G);
                int objB = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_B);
                rgbBox.setObjRed(objR);
                // Red is always bound and flagged. In the packed mode it is the single 3-byte
                // colour object.
                this.context.setObjectFlag(objR, true);
                
                if(marker.value == DeviceConstant2.RGB_OBJECT_TYPE_INDIVIDUAL.value){
                    rgbBox.setObjGreen(objG);
                    rgbBox.setObjBlue(objB);
                    this.context.setObjectFlag(objG, true);
                    this.context.setObjectFlag(objB, true);
                }
                // The view is queued and reaches buttonBar through buildPages, or through getPage
                // after construction.
                pageViews.add(new ColorBoxData(pageNumber, boxNumber));
                break;
            }
            case 787: {
                TimerBox timerBox = Log2.createTimerBox(pageNumber, boxNumber);
                box = timerBox;
                // The timer is a scene timer only when the Marker value is 1.
                timerBox.setSceneTimer(((Container2.Marker) cel2.payload).value == 1);
                timerBox.setObjStatus(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_STATE));
                pageViews.add(new TimerProperty(pageNumber, boxNumber));
                break;
            }
            case 788: {
                WeeklyTimerBox timerBox2 = Log2.createWeeklyTimerBox(pageNumber, boxNumber);
                box = timerBox2;
                Container2.Variant variant = (Container2.Variant)cel2.payload;
                
                timerBox2.setSceneTimer((variant.kind == 1));
                timerBox2.setObjStatus(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_STATE));
                
                // Defaults taken from the shared strings. The variant body may replace the off and
                // on texts or the scene text below.
                timerBox2.setTimeOffStr(this.title);
                timerBox2.setTimeOnStr(this.subtitle);
                timerBox2.setTimeSceneStr(this.header);
                // The first day of the week comes from seriesSet.id and the weekday letters from
                // the per-character split made in loadData.
                timerBox2.setFirstDayOfWeek(this.config.footer.seriesSet.id);
                timerBox2.setWeekdayLetter(this.labels);
                
                // variant.body is cast to a different class depending on timerType. Any other
                // timerType keeps the defaults set above.
                if(variant.kind == DeviceConstant2.PARAMETERS_WEEKLY_TIMER_BIT.value){
                    Container2.Lookup strTurn = (Container2.Lookup)variant.body;
                    // The Lookup table is indexed by the BIN_OFF and BIN_ON constants, so it must
                    // hold entries at both positions.
                    timerBox2.setTimeOffStr(intsToUtf8(strTurn.table[DeviceConstant2.PARAMETERS_TIMER_STR_BIN_OFF.value]));
                    timerBox2.setTimeOnStr(intsToUtf8(strTurn.table[DeviceConstant2.PARAMETERS_TIMER_STR_BIN_ON.value]));
                }else if(variant.kind == DeviceConstant2.PARAMETERS_WEEKLY_TIMER_SCENE.value){
                    timerBox2.setTimeSceneStr(intsToUtf8(((Container2.Palette) variant.body).colors));
                }
                pageViews.add(new TimerProperty(pageNumber, boxNumber));
                break;
            }
            case 789: {
                DimmerBox rgbBox = Log2.createDimmerBox(pageNumber, boxNumber);
                box = rgbBox;
                Container2.Value2 level = (Container2.Value2)cel2.payload;
                
                rgbBox.setColorType(DimmerBox.ObjectMode.values()[level.value]);
                rgbBox.setBoxType(DimmerBox.ColorType.RGBW);
                rgbBox.setbColorArrow(true);
                rgbBox.setLabels(settingsStore.getIconFileName(cel2.extra[0]), settingsStore.getIconFileName(cel2.extra[1]));
                
                int objR = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_R);
                int objG = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_G);
                int objB = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_B);
                int objW = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_W);
                
                rgbBox.setObjRed(objR);
                this.context.setObjectFlag(objR, true);
                
                // Individual mode binds green and blue. The other mode binds white, which resolves
                // to the same +2 slot as blue, so only one of the two is ever bound.
                if (level.value == DeviceConstant2.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                    rgbBox.setObjGreen(objG);
                    rgbBox.setObjBlue(objB);
                    this.context.setObjectFlag(objG, true);
                    this.context.setObjectFlag(objB, true);	
                } else {
                    this.context.setObjectFlag(objW, true);
                    rgbBox.setObjWhite(objW);
                }
                pageViews.add(new ColorBoxData(pageNumber, boxNumber));
                break;
            }
            case 790:
            case 800: {
                EnergyBox energeticBox = Log2.createEnergyBox(pageNumber, boxNumber);
                box = energeticBox;
                
                // Energy boxes use the same date (maxY) and time (minY) objects as value boxes.
                box.setObjectDate(this.maxY);
                box.setObjectTime(this.minY);
                
                // Power at +0 doubles as the status object. Request, reset, CO2, cost and energy
                // take +6, +7, +5, +2 and +4.
                energeticBox.setObjStatus(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_ENERGY_POWER));
                energeticBox.setObjRequest(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_ENERGY_REQUEST));
                energeticBox.setObjReboot(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_ENERGY_RESET));

                energeticBox.setObjCO2(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_ENERGY_CO2));
                energeticBox.setObjCost(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_ENERGY_MONEY));
                energeticBox.setObjEnergy(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_ENERGY_ENERGY));
                // an energy box's record has no consumption settings: the box keeps its objects alone
                if (!(cel2.payload instanceof Container2.Dispatch)) {
                    break;
                }
                Container2.Dispatch stride1 = (Container2.Dispatch)cel2.payload;

                // kind selects the body class below, x turns on the cost label and y the CO2
                // label, each only when equal to 1.
                energeticBox.setEnergyType(stride1.kind);
                energeticBox.setHasLabelCost(1 == stride1.x);
                energeticBox.setHasLabelCO2(1 == stride1.y);

                if(stride1.kind == DeviceConstant2.PARAMETERS_CONSUMPTION_POWER.value){
                    // Power consumption: the Vertex body gives the energy label flag, the energy
                    // unit and the instant power unit.
                    Container2.Vertex vertex = (Container2.Vertex)stride1.body;
                    energeticBox.setHasLabelEnergyOrVolume(1 == vertex.kind);
                    energeticBox.setEnergyOrVolumeUnit(vertex.x);
                    energeticBox.setInstantPowerOrFlowUnit(vertex.y);
                }else if(stride1.kind == DeviceConstant2.PARAMETERS_CONSUMPTION_GAS_WATER.value){
                    // Gas or water: the Range body gives the volume label flag and the flow unit,
                    // and the volume unit is always 0.
                    Container2.Range range = (Container2.Range)stride1.body;
                    energeticBox.setHasLabelEnergyOrVolume(1 == range.start);
                    energeticBox.setEnergyOrVolumeUnit(0);
                    energeticBox.setInstantPowerOrFlowUnit(range.end);
                }
                
                // Set for both kinds and also when kind matches neither constant.
                energeticBox.setCurrencySymbol(intsToUtf8(stride1.extra));
                break;
            }
            case 793: {
                AlarmIndicator numericBox = Log2.createAlarmIndicator(pageNumber, boxNumber);
                box = numericBox;
                
                // The alarm indicator binds its control object, +1, and flags it.
                int objId = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL);
                
                this.context.setObjectFlag(objId, true);
                
                numericBox.setObjControl(objId);
                
                // Queues an AlarmData view for this position with both flags false.
                AlarmData stateBox = new AlarmData(pageNumber, boxNumber, false, false);
                
                pageViews.add(stateBox);

                // Periodic only when the Counter value is 1.
                numericBox.setPeriodic(((Container2.Counter) cel2.payload).value == 1);
                break;
            }
            case 794: {
                ChronoThermostatBox btnTimerBox = Log2.createChronoThermostatBox(pageNumber, boxNumber);
                box = btnTimerBox;
                
                btnTimerBox.setObjStatus(this.getObjectIndex(box,  ObjectType.OBJ_TYPE_STATE));
                btnTimerBox.setFirstDayOfWeek(config.footer.seriesSet.id);
                btnTimerBox.setWeekdayLetter(this.labels);
                
                // The custom timer view is queued only when Platform.supportsCustomTimer() returns
                // true. Without it this box queues no view.
                if(Platform.supportsCustomTimer()){
                    PropertyLCustomTimer lctProperty = new PropertyLCustomTimer(pageNumber, boxNumber);
                    pageViews.add(lctProperty);	
                }
                break;
            }
            case 796: {
                DimmerBox rgbBox = Log2.createDimmerBox(pageNumber, boxNumber);
                box = rgbBox;
                Container2.Option strip4 = (Container2.Option)cel2.payload;
                
                rgbBox.setColorType(DimmerBox.ObjectMode.values()[strip4.value]);
                rgbBox.setBoxType(DimmerBox.ColorType.RGB);
                rgbBox.setbColorArrow(true);
                rgbBox.setLabels(settingsStore.getIconFileName(cel2.extra[0]), settingsStore.getIconFileName(cel2.extra[1]));
                
                int objX = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_R);
                int objXG = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_G);
                int objXB = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_B);
                
                rgbBox.setObjRed(objX);
                this.context.setObjectFlag(objX, true);
                
                if(strip4.value == DeviceConstant2.RGB_OBJECT_TYPE_INDIVIDUAL.value){
                    rgbBox.setObjGreen(objXG);
                    rgbBox.setObjBlue(objXB);
                    this.context.setObjectFlag(objXG, true);
                    this.context.setObjectFlag(objXB, true);
                }
                
                // Intensity at +3 is bound and flagged in every mode, unlike green, blue and
                // white.
                int objXI = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY);
                rgbBox.setObjIntensity(objXI);
                this.context.setObjectFlag(objXI, true);
                    
                // Long presses send the 100 percent dimming step.
                rgbBox.setLongPressCommand(DimmerBox.DimStep.KNX_DPT_DIM_STEP_100);
                
                pageViews.add(new ColorBoxData(pageNumber, boxNumber));
                break;
            }
            case 797: {
                // Built with new rather than a Log2 factory, so page and box numbers are set here
                // directly. It binds only a date object and queues no view.
                CalendarBox calendarBox = new CalendarBox();
                box = calendarBox;
                
                box.setPageNumber(pageNumber);
                box.setBoxNumber(boxNumber);
                box.setObjectDate(this.maxY);
                
                calendarBox.setFirstDayOfWeek(config.footer.seriesSet.id);
                calendarBox.setWeekdayLetter(this.labels);
                
                // Month names come from the first twelve series entries, so series must hold at
                // least twelve.
                for(int m=0;m<12;m++){
                    calendarBox.setMonthName(m, intsToUtf8(config.footer.seriesSet.series[m].values));
                }
                
                calendarBox.setBtnIcon(settingsStore.getIconFileName(cel2.extra[0]));
                break;
            }
            case 801: {
                DimmerBox rgbBox = Log2.createDimmerBox(pageNumber, boxNumber);
                box = rgbBox;
                Container2.Choice index2 = (Container2.Choice)cel2.payload;
                
                // index2.value must be a valid ObjectMode ordinal.
                rgbBox.setColorType(DimmerBox.ObjectMode.values()[index2.value]);
                rgbBox.setBoxType(DimmerBox.ColorType.RGBW);
                rgbBox.setbColorArrow(true);
                rgbBox.setLabels(settingsStore.getIconFileName(cel2.extra[0]), settingsStore.getIconFileName(cel2.extra[1]));
                
                int objX = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_R);
                int objXG = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_G);
                int objXB = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_B);
                int objXW = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_W);
    
                rgbBox.setObjRed(objX);
                this.context.setObjectFlag(objX, true);
                
                if (index2.value == DeviceConstant2.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                    rgbBox.setObjGreen(objXG);
                    rgbBox.setObjBlue(objXB);
                    this.context.setObjectFlag(objXG, true);
                    this.context.setObjectFlag(objXB, true);
                } else {
                    this.context.setObjectFlag(objXW, true);
                    rgbBox.setObjWhite(objXW);
                }
                
                int objXI = this.getObjectIndex(box,  ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY);
                rgbBox.setObjIntensity(objXI);
                this.context.setObjectFlag(objXI, true);
                    
                rgbBox.setLongPressCommand(DimmerBox.DimStep.KNX_DPT_DIM_STEP_100);
                
                pageViews.add(new ColorBoxData(pageNumber, boxNumber));
                break;
            }
            default:
                box =  null;
                break;
        }
        if(box != null){
            // Every special box gets its title from the cel data. getPage sets the same title
            // again.
            box.setTitle(intsToUtf8(cel2.data));
        }
        return box;
        
    }
    
    /**
     * Sets three flags for each of the PARAMETERS_ZOOM_LEVEL_MAX zoom levels. steps gives the
     * enabled flag of every level. The first three levels always have the bottom flag and the
     * other flag off, and the later levels read origin and extent shifted by three.
     */
    private void configureZoomLevels(ValueBox groupBox, Container2.Stride zoom){
        int boxOptions = DeviceConstant2.PARAMETERS_ZOOM_LEVEL_MAX.value;
        for (int obj=0;obj<boxOptions;obj++){
            
            groupBox.setEnabledFlag(obj, zoom.steps[obj] == 1);
            
            // For example, level 4 reads origin[1] and extent[1], so origin and extent need
            // PARAMETERS_ZOOM_LEVEL_MAX - 3 entries and steps needs PARAMETERS_ZOOM_LEVEL_MAX.
            if(obj < 3){
                groupBox.setBottomFlag(obj, false);
                groupBox.setFlag(obj, false);
            }else{
                int pos = obj-3;
                groupBox.setBottomFlag(obj, zoom.origin[pos]==1);
                groupBox.setFlag(obj, zoom.extent[pos]==1);
            }
        }
    }
    /**
     * Builds the menu page of password-protected jump boxes, one for each enabled control page,
     * and places them packed or at fixed positions depending on the layout.
     */
    private PageFragment  createMenuPage(int index){
        PageFragment page = Log2.createPage(index);
        
        boolean floating = false;
        // The menu takes its floating layout from meta.count, unlike other pages, which use a
        // width field.
        if(this.config.meta.count == DeviceConstant2.PARAMETERS_PAGE_LAYOUT_FLOATING.value){
            floating = true;
        }
        page.setCompactLayout(floating);
        
        String title = getPageTitle(index);
        page.setTitle(title);
        
        // A floating menu counts control pages already in pages. loadData builds pages in
        // ascending order and the menu sits above controlPages, so the control pages are cached by
        // then. Disabled pages return null and are not counted.
        if(page.isCompactLayout()){
            int validPages = 0;
            for(int p=DeviceFamily.getInstance().page1Position; p< DeviceFamily.getInstance().controlPages; p++){
                PageFragment pageInner = pages[p];
                if(pageInner!=null){
                    if(pageInner.isEnabled()){
                        validPages++;
                    }
                }
            }
            page.setPageBoxes(validPages);
        }else{
            // A non-compact menu reserves a place for every index below controlPages, disabled
            // pages included.
            int otherPages = DeviceFamily.getInstance().controlPages;
            page.setPageBoxes(otherPages);
        }
        // Both counters start at -1 so their first increment gives 0. controlPage counts every
        // page from page1Position, and selectedPage counts only enabled ones.
        int controlPage=-1;
        int selectedPage = -1;
        for (int p=DeviceFamily.getInstance().page1Position;p< DeviceFamily.getInstance().controlPages; p++){
            Container2.Bank cdtp = this.config.headers[p];
            controlPage++;
            if(cdtp.id == 1){
                selectedPage++;
                
                PasswordBox box = new PasswordBox();
                
                // Each box shows the title of the page it leads to.
                box.setTitle(getPageTitle(p));
                
                // cdtp.height indexes the array returned for this page's security configuration,
                // so it must be within that array.
                box.setSecurity(Log2.securityIcons(settingsStore, cdtp.depth, box)[cdtp.height]);
                                        
                // The target is the page's offset from page1Position, not the absolute index p.
                box.setPageToChange(controlPage);

                box.setPropTable(this.buttonBar);

                // Passes the whole canvas.pixels text array, the same array loadData reads the
                // password dialog texts from.
                box.setLabels(this.config.footer.canvas.pixels);

                // Applying two passwords option
                box.setTwoPasswordSecurity(this.flag);
                // A compact layout packs enabled pages into consecutive places. Otherwise they
                // keep their offsets. With pages 0 to 2, page 1 disabled and page1Position 0,
                // compact places are 0 and 1, and non-compact places are 0 and 2. Both lead to
                // pages 0 and 2.
                int pageToLoad = -1;
                if(page.isCompactLayout()){
                    pageToLoad = selectedPage;
                }else{
                    pageToLoad = controlPage;
                }
                page.setBox(pageToLoad,box);
            }
        }
        // The shared security button gets buttonBar only when the config page is enabled.
        if(this.config.header.id == 1){
            Z41ButtonSecurity.setPropTable(this.buttonBar);
        }
        return page;
    }
    /**
     * Builds one config-page box for configuration slot pBox, or returns null when that slot is
     * disabled or unknown. pBox must be within cfgConfig.tiles.
     */
    private Z41Box createConfigBox(int pBox){
        // Returns null when the tile is disabled or pBox matches no known slot. Every box that is
        // built gets its title from the tile afterwards.
        Z41Box box = null;
        Container2.Preamble cfgConfig = this.config.header;
        String currentAppVersion = "";
        String currentImxVersion = "";
        // Without buttonBar or a version record, both strings stay empty and the info dialog shows
        // blank values.
        if(this.buttonBar!=null){
            
            // The device info record, found through buttonBar, supplies the texts the program
            // dialog shows.
            TextRecord record = (TextRecord) Log2.findDeviceInfo(buttonBar);
            
            if(record != null){
                currentAppVersion = record.getFirst();
                // The second text is the record's second value, a slash, and the third value
                // formatted through DeviceFamily.formatLabel.
                currentImxVersion = record.getSecond() + "/" + DeviceFamily.getInstance().formatLabel(record.getThird());
            }
        }
        
        // A slot is built only when its tile's index field is 1.
        if(cfgConfig.tiles[pBox].index == 1){
            
            if(pBox == DeviceConstant2.PARAMETERS_CONFIG_BOX_TIME.value){
                // Create box
                TimeSettingBox payloadBox =  new TimeSettingBox();
                box = payloadBox;
                
                // Binds the date object (index 1) along with the two time objects named below.
                payloadBox.setObjectDate(this.maxY);
                // The time box uses both time objects: minX (APP_OBJECT_GN_HORA) as its
                // time and minY (APP_SPECIAL_OBJECT_TIME) as its special time.
                payloadBox.setObjectTime(this.minX);
                payloadBox.setObjectTimeSpecial(this.minY);
                
            }else if(pBox == DeviceConstant2.PARAMETERS_CONFIG_BOX_DEVICE.value){
                // The device dialog groups a switch and a restart button. Both are disabled and
                // marked as dialog content.
                SwitchBox switchBox = new SwitchBox();
                ToggleButtonBox resetBox  = new ToggleButtonBox();
                
                Z41Box controlBoxes[] = {switchBox, resetBox} ;

                // Configure switchBox
                String iconOff = settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_OFF_1.value);
                String iconOn = settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_ON_1.value);

                switchBox.setLabels(iconOff, iconOn);
                switchBox.setLabel(IndicatorState.OFF, settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_OFF_1.value));
                switchBox.setLabel(IndicatorState.ON, settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_ON_1.value));
                // The switch reads the object at index 917 as its status and has no control object
                // set here.
                switchBox.setObjStatus(AppObject.APP_SPECIAL_OBJECT_PROG_LED.index());
                switchBox.setEnabled(false);
                switchBox.setTitle(intsToUtf8(this.config.trailer.tiles[0].data));
                switchBox.setOnDialog(true);

                // Configure resetHCBox
                String iconName = settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_RESTART.value);
                resetBox.setBtnIcon(iconName);
                resetBox.setEnabled(false);
                // The two sub-box titles come from trailer.tiles[0] and trailer.tiles[1], so
                // trailer must hold both.
                resetBox.setTitle(intsToUtf8(this.config.trailer.tiles[1].data));
                resetBox.setOnDialog(true);

                // The group is the box placed on the page. It shows the TOOL icon and opens its
                // sub-boxes in a dialog.
                GroupBox multiBox = new GroupBox(controlBoxes);
                String multiBoxIconName = Icon.TOOL.toString();

                multiBox.setBtnIcon(multiBoxIconName);

                box = multiBox;
                box.setOnDialog(true);
                
            }else if(pBox == DeviceConstant2.PARAMETERS_CONFIG_BOX_PROGRAM.value){
                TextIndicatorBox ipBox = new TextIndicatorBox();
                TextIndicatorBox versionBox = new TextIndicatorBox();
                
                Z41Box controlBoxes[] = {ipBox, versionBox} ;
                
                // Each text is shown only when its palette tile has index 1. Otherwise the
                // indicator is blank but still has its title.
                if(this.config.palette.tiles[DeviceConstant2.PARAMETERS_DIALOG_PROGRAM_BOX_IP_ADDRESS.value].index == 1){
                    ipBox.setTextIndicator(currentAppVersion);
                }else{
                    ipBox.setTextIndicator("");
                }
                
                ipBox.setTitle(intsToUtf8(this.config.palette.tiles[DeviceConstant2.PARAMETERS_DIALOG_PROGRAM_BOX_IP_ADDRESS.value].data));
                ipBox.setOnDialog(true);
                
                if(this.config.palette.tiles[DeviceConstant2.PARAMETERS_DIALOG_PROGRAM_BOX_VERSION.value].index == 1){
                    versionBox.setTextIndicator(currentImxVersion);
                }else{
                    versionBox.setTextIndicator("");
                }
                versionBox.setTitle(intsToUtf8(this.config.palette.tiles[DeviceConstant2.PARAMETERS_DIALOG_PROGRAM_BOX_VERSION.value].data));
                versionBox.setOnDialog(true);                
                
                GroupBox multiBox = new GroupBox(controlBoxes);
                // The program group uses the info icon.
                String multiBoxIconName = settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_INFO_PHONE.value);
                multiBox.setBtnIcon(multiBoxIconName);
                multiBox.setOnDialog(true);

                box = multiBox;

            }else if(pBox == DeviceConstant2.PARAMETERS_CONFIG_BOX_ALARMLOG.value){
                // Create box
                AlarmLogBox alarmLogBox =  new AlarmLogBox();
                // The alarm log box needs no object binding or settings here.
                box = alarmLogBox;
                box.setOnDialog(true);
                
            }else if(pBox == DeviceConstant2.PARAMETERS_CONFIG_BOX_PROFILE.value){
                
                // createProfileBox returns a ZDimmerHelper for brightness and contrast, a
                // ValueSelectorBox for melody and a ThemeSelectorBox for the theme, which the
                // casts below depend on.
                Z41Box brigBox = createProfileBox(DeviceConstant2.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value);
                Z41Box contBox = createProfileBox(DeviceConstant2.PARAMETERS_PROFILE_BOX_CONTRAST.value);
                Z41Box temBox  = createProfileBox(DeviceConstant2.PARAMETERS_PROFILE_BOX_MELODY.value);
                Z41Box themBox = createProfileBox(DeviceConstant2.PARAMETERS_PROFILE_BOX_THEME.value);
                
                Z41Box controlBoxes[] = {brigBox, contBox, temBox, themBox};
                
                ((ZDimmerHelper)brigBox).setOnDialog(true);
                ((ZDimmerHelper)contBox).setOnDialog(true);
                ((ValueSelectorBox)temBox).setOnDialog(true);
                ((ThemeSelectorBox)themBox).setOnDialog(true);
                
                GroupBox multiBox = new GroupBox(controlBoxes);
                String multiBoxIconName = settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_THEMES.value);
                multiBox.setBtnIcon(multiBoxIconName);

                box = multiBox;
                box.setOnDialog(true);
                
            }else if(pBox == DeviceConstant2.PARAMETERS_CONFIG_BOX_ERRORLOG.value){
                // Create box
                ErrorLogBox errorLogBox =  new ErrorLogBox();
                // The error log box, like the alarm log box, only opens as a dialog.
                box = errorLogBox;
                box.setOnDialog(true);
            }else if (pBox == DeviceConstant2.PARAMETERS_CONFIG_BOX_NTC_CALIBRATION.value){
                ZDimmerHelper ntcCalibration = new ZDimmerHelper();
                box = ntcCalibration;
                ntcCalibration.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
                ntcCalibration.setLabels(settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_TEMP_DECREASE.value),
                                       settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_TEMP_INCREASE.value));
                // The range runs from encodeFloat16(-500) to encodeFloat16(500), in steps of 10
                // and 100.
                ntcCalibration.setRange(DataType2.FLOAT16, DataPoint.encodeFloat16(-500), DataPoint.encodeFloat16(500));
                ntcCalibration.setSteps(10, 100);
                // Status and control share the NTC calibration object at index 932.
                ntcCalibration.setObjStatus(AppObject.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
                ntcCalibration.setObjControl(AppObject.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
                box.setOnDialog(true);
                
            }else if (pBox == DeviceConstant2.PARAMETERS_CONFIG_BOX_PAIRING.value){
                // The pairing box is placed disabled, with the info icon and no object binding.
                ToggleButtonBox pairingBox = new ToggleButtonBox();
                box = pairingBox;
                pairingBox.setBtnIcon(settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_INFO_PHONE.value));
                box.setEnabled(false);
                
            }
        }
        if(box!=null){
            // The title comes from the same tile whose index field enabled the slot.
            box.setTitle(intsToUtf8(cfgConfig.tiles[pBox].data));
        }
        return box;
    }
    /**
     * Builds one profile dialog box for slot pBox: the brightness or contrast slider, the melody
     * selector or the theme selector. Any other slot returns null. All built boxes belong to
     * profilePosition and take their title from config.index.tiles[pBox].
     */
    private Z41Box createProfileBox(int pBox){
        DualLabelBox dualBox = null;
        
        if(pBox == DeviceConstant2.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value){
            ZDimmerHelper box = new ZDimmerHelper();
            dualBox = box;
            
            box.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
            dualBox.setLabels(settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_BRIGHTNESS_DOWN.value),
                                   settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_BRIGHTNESS_UP.value));
            // A 0 to 100 SCALING range with steps of 1 and 10, disabled until something enables
            // it.
            box.setRange(DataType2.SCALING, 0, 100);
            box.setSteps(1, 10);
            // Status and control share index 912.
            box.setObjStatus(AppObject.APP_SPECIAL_OBJECT_BRIGHTNESS.index());
            dualBox.setObjControl(AppObject.APP_SPECIAL_OBJECT_BRIGHTNESS.index());
            dualBox.setEnabled(false);
        }else if(pBox == DeviceConstant2.PARAMETERS_PROFILE_BOX_CONTRAST.value){
            ZDimmerHelper box = new ZDimmerHelper();
            dualBox = box;
            
            box.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
            dualBox.setLabels(settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_CONTRAST_DOWN.value),
                                   settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_CONTRAST_UP.value));
            box.setRange(DataType2.SCALING, 0, 100);
            box.setSteps(1, 10);
            // Status and control share index 911.
            box.setObjStatus(AppObject.APP_SPECIAL_OBJECT_CONTRAST.index());
            dualBox.setObjControl(AppObject.APP_SPECIAL_OBJECT_CONTRAST.index());
            dualBox.setEnabled(false);
        }else if(pBox == DeviceConstant2.PARAMETERS_PROFILE_BOX_MELODY.value){
            ValueSelectorBox box = new ValueSelectorBox();
            dualBox = box;
            
            dualBox.setLabels(settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_ARROW_LEFT.value),
                                   settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_ARROW_RIGHT.value));

            // Four icon options whose values are their positions, 0 to 3.
            box.setOptions(new String[] {settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_MELODY_1.value),
                                            settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_MELODY_2.value),
                                            settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_MELODY_3.value),
                                            settingsStore.getIconFileName(DeviceConstant2.PARAMETERS_ICON_SOUND_STOP.value)}, new int[] {0,1,2,3});
            
            // Status and control share index 913.
            dualBox.setObjControl(AppObject.APP_SPECIAL_OBJECT_MELODY.index());
            box.setObjStatus(AppObject.APP_SPECIAL_OBJECT_MELODY.index());
            dualBox.setEnabled(false);
        }
        
        else if(pBox == DeviceConstant2.PARAMETERS_PROFILE_BOX_THEME.value){
            ThemeSelectorBox themList= new ThemeSelectorBox();
            dualBox = themList;
            
            // The theme selector is the only profile box enabled from configuration, through the
            // THEME tile of config.index, and the only one given buttonBar.
            dualBox.setEnabled(this.config.index.tiles[DeviceConstant2.PARAMETERS_DIALOG_PROFILE_BOX_THEME.value].index == 1);
            dualBox.setPropTable(this.buttonBar);
        }
       
        
        if(dualBox!=null){
            // The page and box numbers are set here because these boxes are created with new.
            dualBox.setPageNumber(DeviceFamily.getInstance().profilePosition);
            dualBox.setBoxNumber(pBox);
            // config.index.tiles must hold an entry at pBox.
            dualBox.setTitle(intsToUtf8(this.config.index.tiles[pBox].data));
            // set Object tables
            dualBox.setObjTable(this.context);
        }
        return dualBox;
    }    
    
    
    /**
     * Vertical orientation decodes both title halves as one array. Otherwise the halves are
     * decoded separately and joined with a space. Any exception, such as an index outside
     * config.headers, leaves the result empty, because ret is only assigned after all decoding has
     * succeeded.
     */
    private String getPageTitle(int index){
        String ret = "";
        String title2Split;
        String title1Split;
        String allWordsTitle;
        try{
            // Control pages take their title lanes from their bank, the menu from meta and the
            // config page from header. Any other index returns an empty string.
            if(index < DeviceFamily.getInstance().controlPages){
                allWordsTitle = intsToUtf8(concat(this.config.headers[index].lanes[0], this.config.headers[index].lanes[1]));
                title1Split = intsToUtf8(this.config.headers[index].lanes[0]);
                title2Split = intsToUtf8(this.config.headers[index].lanes[1]);
            }else if(index == DeviceFamily.getInstance().menuPosition){
                allWordsTitle = intsToUtf8(concat(this.config.meta.lanes[0], this.config.meta.lanes[1]));
                title1Split = intsToUtf8(this.config.meta.lanes[0]);
                title2Split = intsToUtf8(this.config.meta.lanes[1]);
            }else if(index == DeviceFamily.getInstance().configPosition){
                allWordsTitle = intsToUtf8(concat(this.config.header.lanes[0], this.config.header.lanes[1]));
                title1Split = intsToUtf8(this.config.header.lanes[0]);
                title2Split = intsToUtf8(this.config.header.lanes[1]);
            }else{
                return "";
            }

            // The vertical orientation decodes both lanes as one array, with no space added
            // between them.
            if(this.config.footer.flags == DeviceConstant2.PARAMETERS_ORIENTATION_VERTICAL.value){
                ret = allWordsTitle;
            }else{
                ret = title1Split +" "+ title2Split;
            }
        }catch(Exception ex){
        
        }
        
        return ret;
    }
    
    /**
     * Returns a new array holding first followed by second, for example [1, 2] and [3] give [1, 2,
     * 3]. A null argument throws, which getPageTitle catches.
     */
    public int[] concat(int[] first, int[] second) {
        int firstLen = first.length;
        int secondLen = second.length;
        int[] combined = new int[firstLen+secondLen];
        System.arraycopy(first, 0, combined, 0, firstLen);
        System.arraycopy(second, 0, combined, firstLen, secondLen);
        return combined;
    }
    
    /**
     * Maps a raw type value to its constant through boxTypes. Values at or above the array length
     * give PARAMETERS_BOX_TYPE_MAX, and a negative value throws.
     */
    protected DeviceConstant2 getBoxType(int boxType){
        DeviceConstant2 type = DeviceConstant2.PARAMETERS_BOX_TYPE_MAX;
        if(boxType < boxTypes.length){
            type = boxTypes[boxType];
        }
        
        return type;
    }
    
    /**
     * loadData builds every page while ready is still false, so all queued views reach buttonBar
     * in this single call.
     */
    public void buildPages(){
        this.loadData();
        // Without buttonBar the queued views are not sent here.
        if(buttonBar!=null){
            // The queue is not cleared here, so the theme loop below reads the same list.
            if(this.pageViews.size() > 0){
                buttonBar.sendProperties(this.pageViews.toArray( new PropertyBase[this.pageViews.size()] ));
            }
        }  
        
        // Each ThemeSetting view sets the icon theme, so the last one in the queue wins.
        // getTheme() must be a valid ThemeFile ordinal.
        for(PropertyBase b: this.pageViews){
            if(b instanceof ThemeSetting){
                IconThemeManager.getInstance().setTheme(IconThemeManager.ThemeFile.values()[((ThemeSetting) b).getTheme()]);
            }
        }

    }
    /**
     * Reads global texts and settings from config, queues the two views that must come first, sets
     * the shared object indexes and then builds every page in ascending order. The label split
     * puts one label per character, so weekday text "MTWTFSS" gives seven one-letter labels.
     */
    protected void loadData(){
        // initialize global vars; one weekday label per character
        this.labels = intsToUtf8(this.config.footer.seriesSet.values).split("(?!^)");
        
        // The six password dialog texts are read from canvas.pixels at fixed DeviceConstant2
        // positions, so that array must hold every one of them.
        this.footer = intsToUtf8(this.config.footer.canvas.pixels[DeviceConstant2.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_1.value]);
        
        this.hint = intsToUtf8(this.config.footer.canvas.pixels[DeviceConstant2.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_2.value]);
        
        this.caption = intsToUtf8(this.config.footer.canvas.pixels[DeviceConstant2.APP_SECURITY_DIALOG_TEXT_ERROR.value]);
        
        this.message = intsToUtf8(this.config.footer.canvas.pixels[DeviceConstant2.APP_SECURITY_DIALOG_TEXT_NEW_1.value]);
        
        this.tooltip = intsToUtf8(this.config.footer.canvas.pixels[DeviceConstant2.APP_SECURITY_DIALOG_TEXT_NEW_2.value]);
        
        this.description = intsToUtf8(this.config.footer.canvas.pixels[DeviceConstant2.APP_SECURITY_DIALOG_TEXT_UPDATED.value]);

        
        // Two-password security is on only when canvas.mode is 1. createMenuPage passes it to
        // every PasswordBox.
        this.flag = this.config.footer.canvas.mode == 1 ?
                                true:false;
            
        // This views comes first! Before first page
        pageViews.add(new ThemeSetting());
        // Queued right after the theme view and before any page adds its own views.
        pageViews.add(new PasswordSettings());

        // Set only when footer.id is 1.
        this.enabled = this.config.footer.id == 1 ?
                                true:false;
        
        // minX and minY are different objects; the time config box binds both.
        this.minX = AppObject.APP_OBJECT_GN_HORA.index();
        
        // minY is index 934 and maxY is index 1.
        this.minY = AppObject.APP_SPECIAL_OBJECT_TIME.index();
        this.maxY = AppObject.APP_OBJECT_GN_FECHA.index();
        // Stays Integer.MAX_VALUE when footer.count matches neither temperature option, which is
        // not a valid object index.
        this.maxX = Integer.MAX_VALUE;
        // For example, the internal temperature option gives index 3 and the external option gives
        // index 4.
        if(this.config.footer.count == DeviceConstant2.PARAMETERS_SHOW_TEMP_INTERNAL.value){
            this.maxX = AppObject.APP_OBJECT_GN_TEMPERATURA_REAL.index();
        }else if(this.config.footer.count == DeviceConstant2.PARAMETERS_SHOW_TEMP_EXTERNAL.value){
            this.maxX = AppObject.APP_OBJECT_GN_EXTERNAL_TEMP.index();
        }
                
        if(this.buttonBar != null){
            // When buttonBar provides a device info record, its third and second values are copied
            // into DeviceFamily before any page is built.
            TextRecord buildVersion = (TextRecord)(Log2.findDeviceInfo(this.buttonBar));
            if(buildVersion != null){
                // Update DeviceFamily
                DeviceFamily.getInstance().labelOne = buildVersion.getThird();
                DeviceFamily.getInstance().labelTwo = buildVersion.getSecond();
                
                Log2.builder("loadData: Setting Family APVersion to: ").append(DeviceFamily.getInstance().labelOne).toString();
            }
        }
        
        DeviceFamily family = DeviceFamily.getInstance();
        
        int starPos = family.menuPosition;
        // Builds pages 0 to totalPages - 1 in order. Control pages come before the menu page,
        // whose compact layout counts them from the cache.
        for (int p=0;p<family.totalPages; p++){
            this.getPage(p);
        }        
    }

}
