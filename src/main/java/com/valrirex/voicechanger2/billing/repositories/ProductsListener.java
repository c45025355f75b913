/*
 * Receives loaded product ids as a list of strings.
 */
package com.valrirex.voicechanger2.billing.repositories;

import java.util.List;

public interface ProductsListener {
    void onProductsLoaded(List<String> productIds);
}
