package app.sticker;

import com.xiaopo.flying.sticker.Sticker;

/**
 * Editor sticker: confirmed once its panel closes without cancel; until then it can be replaced
 * or dropped.
 */
public abstract class BaseSticker extends Sticker {

    public boolean confirmed;
}
