/*
 * Declares twelve extension descriptors as static constants and adds them all to a registry on
 * request. The static block builds them when the class is first loaded, so registerExtensions
 * always works with fully built objects. Each descriptor pairs a target instance with a field
 * number, a field type and a Java class, and several targets reuse the same number.
 */
package app.proto.ext;

import app.proto.descriptor.ClassOptions;
import app.proto.descriptor.EnumOptions;
import app.proto.descriptor.EnumValueOptions;
import app.proto.descriptor.ExtensionTarget;
import app.proto.descriptor.FieldDefaults;
import app.proto.descriptor.FieldOptions;
import app.proto.descriptor.FileOptions;
import app.proto.descriptor.Label;
import app.proto.descriptor.MessageOptions;
import app.proto.descriptor.MethodOptions;
import app.proto.descriptor.ServiceOptions;

import app.proto.extension.Extension;
import app.proto.extension.ExtensionFactory;
import app.proto.extension.ExtensionRegistry;
import app.proto.extension.FieldType;

public abstract class ProtoExtensions {
    /**
     * Built with createWithDefault rather than createMessage. It is an INT32 field numbered 151 on
     * the FileOptions default, carrying Integer values.
     */
    public static final Extension int32Extension = ExtensionFactory.createWithDefault(FileOptions.DEFAULT, 0, null, 151, FieldType.INT32, Integer.class);
    public static final Extension messageExtensionOne;
    public static final Extension messageExtensionTwo;
    public static final Extension messageExtensionThree;
    public static final Extension messageExtensionFour;
    public static final Extension messageExtensionFive;
    public static final Extension messageExtensionSix;
    public static final Extension enumExtension;
    public static final Extension messageExtensionSeven;
    public static final Extension messageExtensionEight;
    public static final Extension messageExtensionNine;
    public static final Extension messageExtensionTen;

    static {
        // Used only by the first extension; every other extension targets a DEFAULT options
        // instance.
        ExtensionTarget extensionTarget = ExtensionTarget.MESSAGE;
        Label label = Label.OPTIONAL;
        messageExtensionOne = ExtensionFactory.createMessage(extensionTarget, label, 150, FieldType.MESSAGE, Label.class);
        messageExtensionTwo = ExtensionFactory.createMessage(EnumValueOptions.DEFAULT, label, 150, FieldType.MESSAGE, Label.class);
        messageExtensionThree = ExtensionFactory.createMessage(MessageOptions.DEFAULT, label, 150, FieldType.MESSAGE, Label.class);
        MethodOptions methodOptions = MethodOptions.DEFAULT;
        // The method-options default carries four extensions with distinct numbers: 150, 152 and
        // 153 here, and 151 for enumExtension. Every other createMessage call uses 150.
        messageExtensionFour = ExtensionFactory.createMessage(methodOptions, label, 150, FieldType.MESSAGE, Label.class);
        messageExtensionFive = ExtensionFactory.createMessage(methodOptions, label, 152, FieldType.MESSAGE, Label.class);
        messageExtensionSix = ExtensionFactory.createMessage(methodOptions, label, 153, FieldType.MESSAGE, Label.class);
        FieldDefaults fieldDefaults = FieldDefaults.DEFAULT;
        // FieldDefaults.DEFAULT is passed in two argument positions and the value class is
        // FieldDefaults, while each createMessage extension here is typed as Label.
        enumExtension = ExtensionFactory.createWithDefault(methodOptions, fieldDefaults, fieldDefaults, 151, FieldType.MESSAGE, FieldDefaults.class);
        messageExtensionSeven = ExtensionFactory.createMessage(ServiceOptions.DEFAULT, label, 150, FieldType.MESSAGE, Label.class);
        messageExtensionEight = ExtensionFactory.createMessage(ClassOptions.DEFAULT, label, 150, FieldType.MESSAGE, Label.class);
        messageExtensionNine = ExtensionFactory.createMessage(FieldOptions.DEFAULT, label, 150, FieldType.MESSAGE, Label.class);
        messageExtensionTen = ExtensionFactory.createMessage(EnumOptions.DEFAULT, label, 150, FieldType.MESSAGE, Label.class);
    }

    /**
     * Adds every constant above, in declaration order, to the given registry.
     */
    public static void registerExtensions(ExtensionRegistry extensionRegistry) {
        extensionRegistry.add(int32Extension);
        extensionRegistry.add(messageExtensionOne);
        extensionRegistry.add(messageExtensionTwo);
        extensionRegistry.add(messageExtensionThree);
        extensionRegistry.add(messageExtensionFour);
        extensionRegistry.add(messageExtensionFive);
        extensionRegistry.add(messageExtensionSix);
        extensionRegistry.add(enumExtension);
        extensionRegistry.add(messageExtensionSeven);
        extensionRegistry.add(messageExtensionEight);
        extensionRegistry.add(messageExtensionNine);
        extensionRegistry.add(messageExtensionTen);
    }
}
