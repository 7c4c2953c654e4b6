/*
 * Empty package-private interface passed as the class argument when decoding an activity.
 */
package app.viewmodel.factory;

interface FactoryModule {
}
