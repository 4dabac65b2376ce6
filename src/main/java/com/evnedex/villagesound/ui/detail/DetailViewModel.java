/*
 * An empty class with no fields or methods.
 */
package com.evnedex.villagesound.ui.detail;

public class DetailViewModel {
}
