/*
 * Pairs an essence type with the amount of it that a recipe costs.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.api.essence.EssenceType;

public record EssenceIngredient(EssenceType type, float cost) {
}
