/*
 * Implements AnyLayer's data-binder interface with an empty bind method, so binding changes
 * nothing.
 */
package app.core;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AnyLayerDataBinder implements LayerManager.IDataBinder {

    @Override
    public void bind(AnyLayer anyLayer) {
    }
}
