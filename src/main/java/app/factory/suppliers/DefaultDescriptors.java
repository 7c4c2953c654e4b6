/*
 * Exposes eight DescriptorProvider constants, created once when the class initialises, each with a
 * distinct integer from 7 to 14; the class is abstract, so it cannot be instantiated directly.
 */
package app.factory.suppliers;

import descriptors.DescriptorProvider;

public abstract class DefaultDescriptors {
    public static final DescriptorProvider descriptorSeven = new DescriptorProvider(7);
    public static final DescriptorProvider descriptorEight = new DescriptorProvider(8);
    public static final DescriptorProvider descriptorNine = new DescriptorProvider(9);
    public static final DescriptorProvider descriptorTen = new DescriptorProvider(10);
    /**
     * This field is declared before descriptorEleven, but declaration order does not change which
     * integer each constant carries.
     */
    public static final DescriptorProvider descriptorTwelve = new DescriptorProvider(12);
    public static final DescriptorProvider descriptorEleven = new DescriptorProvider(11);
    public static final DescriptorProvider descriptorThirteen = new DescriptorProvider(13);
    public static final DescriptorProvider descriptorFourteen = new DescriptorProvider(14);
}
