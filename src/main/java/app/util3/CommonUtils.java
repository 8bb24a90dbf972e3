/*
 * Gathers unrelated static helpers used across the app: Kotlin compiler type and annotation
 * helpers, Koin scope and key lookup, lifecycle coroutine scopes, Realm open-and-close wrappers,
 * range and coercion arithmetic, course and assignment mappers, and file text I/O. Some byte-level
 * helpers feed each other: the Poly1305 routine reads its key and message through readUInt32Le and
 * writes its tag through writeUInt32Le. The file reader and writer rethrow any failure unchecked
 * through sneakyThrow. Most helpers keep no state of their own; getLifecycleScope caches its scope
 * inside the lifecycle, so repeated calls share it. The two static instances also act as a
 * component provider, log configuration source, no-op lock and button style modifier.
 */
package app.util3;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.DiskUtils;
import com.ixnolor.android.application.R;

import app.lint.Position;
import app.lint.Reporter;
import app.lint.ScopeKind;
import app.lint.SourceInfo;
import app.lint.SourceInfoHolder;
import app.model4.CourseProgress;
import app.sharing.RecipientLists;
import app.storage.model.GroupRecord;
import app.util4.AppUtils;
import classname.cache.ClassNameCache;
import course.model.ActionType;
import course.model.Assignment;
import course.model.ContentType;
import course.model.Course;
import app.content.ContentTypesKt;
import course.model.Labelled;
import course.model.Policy;
import course.model.Tag;
import io.realm.Realm;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KClass;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;
import logconfig.LogConfig;
import logconfig.LogWriter;
import logfile.DefaultLogWriter;
import logfile.FileLogConfig;
import logging.LogConfigProvider;
import logging.LogLevel;
import morph.MorphDefaults;
import morph.MorphShape;
import morph.MorphStyle;
import okio.SegmentedByteString;
import components.ComponentImpl;
import providers.Provider;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt;
import kotlin.NoWhenBranchMatchedException;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import util.cache.Lockable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import util.random.RandomSource;
import app.ixredex.VisualUserStepsPresenter;

/**
 * Most of the class is static helpers, and its instance methods read no instance state. Callers
 * reach the interface behaviour through primary or secondary.
 */
public class CommonUtils implements Provider, LogConfigProvider, Lockable, MorphStyle.StyleModifier {
    /**
     * Neither instance has fields of its own, so primary and secondary behave the same in every
     * method shown.
     */
    public static final CommonUtils primary = new CommonUtils();
    public static final CommonUtils secondary = new CommonUtils();

    /**
     * Counts down one at a time from the first argument to the second: 5 and 2 give 5, 4, 3, 2. A
     * first value below the second gives an empty progression.
     */
    public static final IntProgression createReversedRange(int i, int i2) {
        return new IntProgression(i, i2, -1);
    }

    /**
     * Matches by substring on the fully qualified class name, so any class whose package or simple
     * name contains the lowercase text instabug counts. Case differs, so a name spelled with
     * capitals does not match.
     */
    public static boolean isInstabugView(View view) {
        return view.getClass().getName().contains("instabug");
    }

    /**
     * Queries the finder with the metadata version's INSTANCE and converts the result. Null comes
     * back when the finder has no entry for the class id.
     */
    public static final KotlinJvmBinaryClass lookupValue(KotlinClassFinder optionsSource, ClassId classId) {
        AppUtils.checkNotNullParameter(optionsSource, "<this>");
        KotlinClassFinder.Result lookup = optionsSource.findKotlinClassOrContent(classId, MetadataVersion.INSTANCE);
        if (lookup == null) {
            return null;
        }
        return lookup.toKotlinJvmBinaryClass();
    }

    /**
     * Built-ins come from the type's constructor, so the constructor must provide them. The null
     * check turns a missing value into an immediate failure that names constructor.builtIns.
     */
    public static final KotlinBuiltIns getBuiltIns(final KotlinType kotlinType) {
        AppUtils.checkNotNullParameter(kotlinType, "<this>");
        KotlinBuiltIns builtIns = kotlinType.getConstructor().getBuiltIns();
        AppUtils.checkNotNullExpression(builtIns, "constructor.builtIns");
        return builtIns;
    }

    /**
     * The order of the checks decides the scope. An Android scope component or a Koin scope
     * component returns its own scope, and a plain Koin component uses its container's root scope.
     * Anything else falls back to the global container's root scope. If no global container has
     * been started, the call throws IllegalStateException.
     */
    public static final Scope getKoinScope(final ComponentCallbacks componentCallbacks) {
        AppUtils.checkNotNullParameter(componentCallbacks, "<this>");
        if (componentCallbacks instanceof AndroidScopeComponent) {
            return ((AndroidScopeComponent) componentCallbacks).getScope();
        }
        if (componentCallbacks instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) componentCallbacks).getScope();
        }
        Koin koin;
        if (componentCallbacks instanceof KoinComponent) {
            koin = ((KoinComponent) componentCallbacks).getKoin();
        } else {
            koin = GlobalContext.INSTANCE.getOrNull();
            if (koin == null) {
                throw new IllegalStateException("KoinApplication has not been started".toString());
            }
        }
        return koin.getScopeRegistry().getRootScope();
    }

    /**
     * FragmentStateAdapter tags each fragment it adds with f followed by the item id, so 3 looks
     * up tag f3. The number passed must be the item id the adapter used. Null is returned if the
     * manager holds no fragment with that tag.
     */
    public static final Fragment findFragmentAt(ViewPager2 viewPager2, int i, FragmentManager fragmentManager) {
        AppUtils.checkNotNullParameter(viewPager2, "<this>");
        String concatStrings = AppUtils.concatStrings("f", i);
        return fragmentManager.findFragmentByTag(concatStrings);
    }

    /**
     * Returns one scope per lifecycle, cached in the lifecycle's internal atomic reference, so
     * repeated calls share the same scope and its jobs.
     */
    public static final LifecycleCoroutineScope getLifecycleScope(LifecycleOwner lifecycleOwner) {
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        AppUtils.checkNotNullExpression(lifecycle, "lifecycle");
        LifecycleCoroutineScopeImpl scopeImpl;
        MainCoroutineDispatcher mainDispatcher;
        do {
            scopeImpl = (LifecycleCoroutineScopeImpl) lifecycle.getInternalScopeRef().get();
            if (scopeImpl != null) {
                return scopeImpl;
            }
            // A supervisor job keeps one failed child from cancelling its siblings. The immediate
            // main dispatcher runs work at once when the caller is already on the main thread.
            CompletableJob parentJob = SupervisorKt.SupervisorJob(null);
            mainDispatcher = Dispatchers.getMain();
            CoroutineContext context = parentJob.plus(mainDispatcher.getImmediate());
            scopeImpl = new LifecycleCoroutineScopeImpl(lifecycle, context);
        } while (!lifecycle.getInternalScopeRef().compareAndSet(null, scopeImpl));
        // Only the winning scope is registered as a lifecycle observer, and that registration is
        // what cancels it when the lifecycle is destroyed.
        scopeImpl.register();
        return scopeImpl;
    }

    /**
     * Opens the default Realm, hands it to the block, and closes it afterwards whether the block
     * returns or throws. The block must not keep the Realm or objects read from it after it
     * returns, because the instance is closed by then.
     */
    public static final <R> R useRealm(Function1<? super Realm, ? extends R> function1) {
        Realm realm = Realm.getDefaultInstance();
        AppUtils.checkNotNullExpression(realm, "realm");
        R invoke;
        try {
            invoke = function1.invoke(realm);
        } finally {
            // Close failures are swallowed, so they never replace the block's result or the
            // exception the block threw.
            try {
                realm.close();
            } catch (Throwable unused) {
            }
        }
        return invoke;
    }

    /**
     * Picks the first bound whose declaration is a class that is neither an interface nor an
     * annotation class. If none qualifies, the first declared bound is returned. For T :
     * Comparable<T>, Number the second bound wins; for T : Comparable<T> alone the first bound is
     * returned. An empty bound list makes first() throw NoSuchElementException.
     */
    public static final KotlinType getPrimaryUpperBound(final TypeParameterDescriptor typeParameter) {
        Collection upperBounds = typeParameter.getUpperBounds();
        AppUtils.checkNotNullExpression(upperBounds, "upperBounds");
        upperBounds.isEmpty();
        Iterable<KotlinType> bounds = typeParameter.getUpperBounds();
        AppUtils.checkNotNullExpression(bounds, "upperBounds");
        KotlinType kotlinType = null;
        for (KotlinType bound : bounds) {
            ClassifierDescriptor classifier = bound.getConstructor().getDeclarationDescriptor();
            ClassDescriptor classDescriptor = classifier instanceof ClassDescriptor ? (ClassDescriptor) classifier : null;
            if (classDescriptor != null && classDescriptor.getKind() != ClassKind.INTERFACE && classDescriptor.getKind() != ClassKind.ANNOTATION_CLASS) {
                kotlinType = bound;
                break;
            }
        }
        if (kotlinType == null) {
            List<KotlinType> upperBounds2 = typeParameter.getUpperBounds();
            AppUtils.checkNotNullExpression(upperBounds2, "upperBounds");
            Object first = CollectionsKt.first(upperBounds2);
            AppUtils.checkNotNullExpression(first, "upperBounds.first()");
            kotlinType = (KotlinType) first;
        }
        return kotlinType;
    }

    /**
     * Builds index-id-title-type from string conversion of each part. A tag at position 2 with id
     * 7, title Intro and type X gives 2-7-Intro-X. Because indexOf returns -1 for an absent tag,
     * the same tag outside the list gives -1-7-Intro-X.
     */
    public static final String buildIndexKey(List list, Tag tag) {
        AppUtils.checkNotNullParameter(list, "<this>");
        return list.indexOf(tag) + "-" + tag.getId() + "-" + tag.getTitle() + "-" + tag.getType();
    }

    /**
     * Joins the class name, the qualifier value and the scope qualifier with colons. A missing
     * qualifier, or one whose value is null, leaves the middle part empty. A class named Foo with
     * no qualifier therefore gives a key that starts Foo:: and ends with the scope qualifier's
     * string form.
     */
    public static final String createQualifiedKey(KClass kClass, Qualifier koinQualifier, Qualifier koinQualifier2) {
        String qualifier;
        AppUtils.checkNotNullParameter(kClass, "clazz");
        AppUtils.checkNotNullParameter(koinQualifier2, "scopeQualifier");
        if (koinQualifier == null) {
            qualifier = "";
        } else {
            qualifier = koinQualifier.getValue();
            if (qualifier == null) {
                qualifier = "";
            }
        }
        return ClassNameCache.classNameOf(kClass) + ':' + qualifier + ':' + koinQualifier2;
    }

    /**
     * A null class loader asks the bootstrap loader, and false skips static initialisation, so the
     * probe runs no class code. Any exception, including ClassNotFoundException, yields false.
     */
    public static boolean isAndroidAvailable() {
        try {
            Class.forName("android.app.Application", false, (ClassLoader) null);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * True only when the unwrapped type is an ErrorType. unwrap removes wrappers first, so a
     * wrapped error type also counts.
     */
    public static final boolean isSpecialType(KotlinType kotlinType) {
        AppUtils.checkNotNullParameter(kotlinType, "<this>");
        return kotlinType.unwrap() instanceof ErrorType;
    }

    /**
     * Matches by name, which needs no reference to that exception class. Walking up the superclass
     * chain also catches subclasses. Anonymous and local classes have a null canonical name, which
     * equalsNullable treats as a mismatch.
     */
    public static final boolean isProcessCanceled(Throwable th) {
        Class<?> cls = th.getClass();
        do {
            if (AppUtils.equalsNullable(cls.getCanonicalName(), "com.intellij.openapi.progress.ProcessCanceledException")) {
                return true;
            }
            cls = cls.getSuperclass();
        } while (cls != null);
        return false;
    }

    public static final boolean isNullable(final KotlinType kotlinType) {
        AppUtils.checkNotNullParameter(kotlinType, "<this>");
        return TypeUtils.isNullableType(kotlinType);
    }

    // Reads four bytes at the offset as an unsigned little-endian value
    public static long readUInt32Le(byte[] bytes, int offset) {
        // Masking each byte with 0xff undoes sign extension. The final long mask keeps the result
        // unsigned, so bytes 01 02 03 80 give 0x80030201 rather than a negative number.
        int lowBytes = bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16;
        return ((bytes[offset + 3] & 0xff) << 24 | lowBytes) & 0xffffffffL;
    }

    public static final KotlinType toNotNullable(final KotlinType kotlinType) {
        AppUtils.checkNotNullParameter(kotlinType, "<this>");
        KotlinType notNullable = TypeUtils.makeNotNullable(kotlinType);
        AppUtils.checkNotNullExpression(notNullable, "makeNotNullable(this)");
        return notNullable;
    }

    public static final KotlinType toNullable(final KotlinType kotlinType) {
        AppUtils.checkNotNullParameter(kotlinType, "<this>");
        KotlinType nullable = TypeUtils.makeNullable(kotlinType);
        AppUtils.checkNotNullExpression(nullable, "makeNullable(this)");
        return nullable;
    }

    /**
     * Returns an immutable map holding exactly one entry. Collections.singletonMap accepts a null
     * key or value.
     */
    public static final Map toSingletonMap(Pair pair) {
        AppUtils.checkNotNullParameter(pair, "pair");
        Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        AppUtils.checkNotNullExpression(singletonMap, "java.util.Collections.si\u2026(pair.first, pair.second)");
        return singletonMap;
    }

    /**
     * Bit 0 of the flag argument forces createIfNotExist to false, whatever was passed. The
     * callback runs synchronously on the new module, which is returned after it finishes.
     */
    public static Module createConfigured(boolean createIfNotExist, Function1 function1, int i) {
        if ((i & 1) != 0) {
            createIfNotExist = false;
        }
        Module collector = new Module(createIfNotExist);
        function1.invoke(collector);
        return collector;
    }

    /**
     * Draws a random value inside the range. For an empty range such as 5..4, nextInt throws
     * IllegalArgumentException, which is rethrown here as NoSuchElementException with the same
     * message.
     */
    public static final int searchOrThrow(IntRange intRange, Random randomSource) {
        try {
            return RandomKt.nextInt(randomSource, intRange);
        } catch (IllegalArgumentException e) {
            throw new NoSuchElementException(e.getMessage());
        }
    }

    /**
     * Bit 0 of i selects UTF-8 and ignores the charset argument; otherwise that argument must be
     * non-null.
     */
    public static String readFileText(File file, Charset charset, int i) {
        try {
            Charset textCharset;
            if ((i & 1) != 0) {
                textCharset = Charsets.UTF_8;
            } else {
                textCharset = charset;
            }
            AppUtils.checkNotNullParameter(textCharset, "charset");
            FileInputStream stream = new FileInputStream(file);
            Reader reader = new InputStreamReader(stream, textCharset);
            String text;
            try {
                StringWriter writer = new StringWriter();
                // Reads in 8192-char chunks until read returns -1. A read may fill only part of
                // the buffer, so only the first read chars are copied each pass.
                char[] buffer = new char[8192];
                for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                    writer.write(buffer, 0, read);
                }
                text = writer.toString();
                AppUtils.checkNotNullExpression(text, "buffer.toString()");
            } catch (Throwable e) {
                // On failure the reader is closed with the original exception, so an error raised
                // by close is attached as suppressed instead of replacing it. The original
                // exception is then rethrown.
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(reader, e);
                }
            }
            CloseableKt.closeFinally(reader, null);
            return text;
        } catch (Throwable thrown) {
            // IOException and every other failure leave unchecked through sneakyThrow, so callers
            // are not forced to catch them but still receive the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reports nothing for the no-op reporter or for a holder without source info. A disabled
     * reporter still receives the call, but with Position.NONE in place of the real position. The
     * scope owner is sent as the class's fully qualified name.
     */
    public static final void recordClassifierUsage(Reporter reporter, SourceInfoHolder sourceInfoHolder, ClassDescriptor classDescriptor, Name name) {
        AppUtils.checkNotNullParameter(reporter, "<this>");
        AppUtils.checkNotNullParameter(classDescriptor, "scopeOwner");
        if (reporter != Reporter.NoOpReporter.INSTANCE) {
            SourceInfo sourceInfo = sourceInfoHolder.getSourceInfo();
            if (sourceInfo != null) {
                Position position = reporter.isEnabled() ? sourceInfo.getPosition() : Position.NONE;
                String filePath = sourceInfo.getFilePath();
                String scopeOwner = DescriptorUtils.getFqName(classDescriptor).asString();
                AppUtils.checkNotNullExpression(scopeOwner, "getFqName(scopeOwner).asString()");
                ScopeKind scopeKind = ScopeKind.CLASSIFIER;
                String name2 = name.asString();
                AppUtils.checkNotNullExpression(name2, "name.asString()");
                reporter.report(filePath, position, scopeOwner, scopeKind, name2);
            }
        }
    }

    /**
     * Follows the same flow as recordClassifierUsage, with ScopeKind.PACKAGE. Unlike that method,
     * it converts the package and member names to strings before the no-op check, so that work
     * happens even for the no-op reporter.
     */
    public static final void recordPackageUsage(Reporter reporter, SourceInfoHolder sourceInfoHolder, PackageViewDescriptor packageViewDescriptor, Name name) {
        AppUtils.checkNotNullParameter(reporter, "<this>");
        AppUtils.checkNotNullParameter(packageViewDescriptor, "scopeOwner");
        String scopeOwner = packageViewDescriptor.getFqName().asString();
        AppUtils.checkNotNullExpression(scopeOwner, "scopeOwner.fqName.asString()");
        String name2 = name.asString();
        AppUtils.checkNotNullExpression(name2, "name.asString()");
        if (reporter != Reporter.NoOpReporter.INSTANCE) {
            SourceInfo sourceInfo = sourceInfoHolder.getSourceInfo();
            if (sourceInfo != null) {
                Position position = reporter.isEnabled() ? sourceInfo.getPosition() : Position.NONE;
                reporter.report(sourceInfo.getFilePath(), position, scopeOwner, ScopeKind.PACKAGE, name2);
            }
        }
    }

    /**
     * Returns the same instance only when both the old and the new annotation sets are empty.
     * Otherwise the annotations are replaced, so passing an empty set to an annotated type strips
     * its annotations.
     */
    public static final KotlinType withAnnotations(final KotlinType kotlinType, Annotations annotations) {
        if (kotlinType.getAnnotations().isEmpty() && annotations.isEmpty()) {
            return kotlinType;
        }
        return TypeUtilsKt.replaceAnnotations(kotlinType, annotations);
    }

    /**
     * CoroutineScope adds a Job when the context has none, so cancelling the returned scope
     * cancels its children.
     */
    public static final CoroutineScope createScopeContext(CoroutineContext coroutineContext) {
        return CoroutineScopeKt.CoroutineScope(coroutineContext);
    }

    // Replaces the arguments of the type with star projections of its constructor parameters
    public static final KotlinType expandTypeAbbreviation(final KotlinType kotlinType) {
        AppUtils.checkNotNullParameter(kotlinType, "<this>");
        UnwrappedType unwrapped = kotlinType.unwrap();
        UnwrappedType replaced;
        // A flexible type keeps separate lower and upper bounds, so each bound is converted on its
        // own and the two are recombined. A bound without parameters, or without a declaration
        // descriptor, stays unchanged.
        if (unwrapped instanceof FlexibleType) {
            FlexibleType flexibleType = (FlexibleType) unwrapped;
            SimpleType simpleType = flexibleType.getLowerBound();
            // A lower bound MutableList<String> has one parameter E, so one star projection is
            // built for E and the bound becomes MutableList<*>.
            if (!simpleType.getConstructor().getParameters().isEmpty() && simpleType.getConstructor().getDeclarationDescriptor() != null) {
                Iterable<TypeParameterDescriptor> parameters = simpleType.getConstructor().getParameters();
                AppUtils.checkNotNullExpression(parameters, "constructor.parameters");
                ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters, 10));
                for (TypeParameterDescriptor typeParameter : parameters) {
                    arrayList.add(new StarProjectionImpl(typeParameter));
                }
                simpleType = TypeSubstitutionKt.replace(simpleType, arrayList, simpleType.getAttributes());
            }
            SimpleType simpleType2 = flexibleType.getUpperBound();
            if (!simpleType2.getConstructor().getParameters().isEmpty() && simpleType2.getConstructor().getDeclarationDescriptor() != null) {
                Iterable<TypeParameterDescriptor> parameters2 = simpleType2.getConstructor().getParameters();
                AppUtils.checkNotNullExpression(parameters2, "constructor.parameters");
                ArrayList arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters2, 10));
                for (TypeParameterDescriptor typeParameter2 : parameters2) {
                    arrayList2.add(new StarProjectionImpl(typeParameter2));
                }
                simpleType2 = TypeSubstitutionKt.replace(simpleType2, arrayList2, simpleType2.getAttributes());
            }
            replaced = KotlinTypeFactory.flexibleType(simpleType, simpleType2);
        } else {
            // Only flexible and simple types are expected; any other unwrapped kind throws
            // NoWhenBranchMatchedException.
            if (!(unwrapped instanceof SimpleType)) {
                throw new NoWhenBranchMatchedException();
            }
            SimpleType simpleType3 = (SimpleType) unwrapped;
            replaced = simpleType3;
            if (!replaced.getConstructor().getParameters().isEmpty() && replaced.getConstructor().getDeclarationDescriptor() != null) {
                Iterable<TypeParameterDescriptor> parameters3 = replaced.getConstructor().getParameters();
                AppUtils.checkNotNullExpression(parameters3, "constructor.parameters");
                ArrayList arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters3, 10));
                for (TypeParameterDescriptor typeParameter3 : parameters3) {
                    arrayList3.add(new StarProjectionImpl(typeParameter3));
                }
                replaced = TypeSubstitutionKt.replace(simpleType3, arrayList3, simpleType3.getAttributes());
            }
        }
        // Enhancement data from the original unwrapped type is carried over to the rebuilt type,
        // so replacing the arguments does not lose it.
        return TypeWithEnhancementKt.inheritEnhancement(replaced, unwrapped);
    }

    // Finds the index of the segment that holds the byte at the given position
    public static final int binarySearchIndex(SegmentedByteString intArrayHolder, int i) {
        // Only the first segments.length directory entries are searched, and the search key is the
        // position plus one.
        int[] directory = intArrayHolder.getDirectory$okio();
        int key = i + 1;
        int length = intArrayHolder.getSegments$okio().length;
        AppUtils.checkNotNullParameter(directory, "$this$binarySearch");
        int high = length - 1;
        int low = 0;
        while (true) {
            int index;
            if (low <= high) {
                // The unsigned shift halves the sum correctly even when low + high overflows int.
                index = low + high >>> 1;
                int value = directory[index];
                if (value < key) {
                    low = index + 1;
                    continue;
                }
                if (value > key) {
                    high = index - 1;
                    continue;
                }
            } else {
                // When the key is absent, the insertion point is encoded as -low-1, and the return
                // below turns it back into low.
                index = -low - 1;
            }
            // Take directory entries 4 and 7. Position 3 searches for 4 and hits index 0. Position
            // 4 searches for 5, misses, ends with low 1, and returns 1, the index of the first
            // entry above the key.
            return index < 0 ? ~index : index;
        }
    }

    /**
     * Returns a pair of an unlimited flag and a remaining attempt count. The flag is true when
     * unlimitedAttempts is true, or when limitedAttempts is not true, so a course without a policy
     * counts as unlimited.
     */
    public static final Pair computeRelativeOffset(Course course) {
        boolean z;
        Policy policy = course.getPolicy();
        Boolean unlimitedAttempts = policy == null ? null : policy.getUnlimitedAttempts();
        if (unlimitedAttempts != null && unlimitedAttempts) {
            z = true;
        } else {
            Policy policy2 = course.getPolicy();
            Boolean limitedAttempts = policy2 == null ? null : policy2.getLimitedAttempts();
            z = !(limitedAttempts != null && limitedAttempts);
        }
        Policy policy3 = course.getPolicy();
        Integer maxAttempts = policy3 == null ? null : policy3.getMaxAttempts();
        // A missing maxAttempts or attemptCount counts as 0, and a negative difference is clamped
        // to 0. Max 3 with 5 attempts gives 0; max 3 with 1 attempt gives 2.
        int maxValue = maxAttempts == null ? 0 : maxAttempts;
        Integer attemptCount = course.getAttemptCount();
        int intValue = maxValue - (attemptCount == null ? 0 : attemptCount.intValue());
        int offset = intValue > -1 ? intValue : 0;
        return new Pair<>(z, offset);
    }

    /**
     * Compares i3 bytes, starting at i in the first array and at i2 in the second. A count of 0
     * returns true without reading anything. An out-of-range offset throws
     * ArrayIndexOutOfBoundsException when it is reached.
     */
    public static final boolean regionsEqual(byte[] bArr, int i, byte[] bArr2, int i2, int i3) {
        AppUtils.checkNotNullParameter(bArr, "a");
        for (int i4 = 0; i4 < i3; i4++) {
            if (bArr[i4 + i] != bArr2[i4 + i2]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The argument gives the step's size and must be positive; 0 or less throws
     * IllegalArgumentException. The sign comes from the receiver, so a countdown from 10 with 3
     * gets step -3, while 1..10 with 3 keeps step 3.
     */
    public static final IntProgression withStep(IntProgression intProgression, int i) {
        AppUtils.checkNotNullParameter(intProgression, "$this$step");
        boolean z = i > 0;
        Integer valueOf = i;
        AppUtils.checkNotNullParameter(valueOf, "step");
        if (!z) {
            throw new IllegalArgumentException("Step must be positive, was: " + valueOf + ".");
        }
        int first = intProgression.getFirst();
        int last = intProgression.getLast();
        int step = intProgression.getStep() <= 0 ? -i : i;
        return new IntProgression(first, last, step);
    }

    /**
     * All three must hold: video content, the time action type, and a policy whose time limit
     * setting equals on. A null policy or a null setting gives false.
     */
    public static final boolean isTimedVideo(Course course) {
        if (ContentTypesKt.getContentType(course) == ContentType.video && course.getActionType() == ActionType.time) {
            Policy policy = course.getPolicy();
            if (AppUtils.equalsNullable(policy == null ? null : policy.getTimeLimitSetting(), "on")) {
                return true;
            }
        }
        return false;
    }

    // Writes the low four bytes of the value at the offset in little-endian order
    public static void writeUInt32Le(byte[] bytes, long value, int offset) {
        // Takes the low byte, then shifts right eight bits, four times over. So 0x04030201 writes
        // 01 02 03 04, and any bits above the lowest 32 are dropped.
        int index = 0;
        while (index < 4) {
            bytes[offset + index] = (byte) (int) (0xffL & value);
            index++;
            value >>= 8;
        }
    }

    /**
     * The single-argument TypeProjectionImpl constructor makes an invariant projection of the
     * type.
     */
    public static final TypeProjection asTypeProjection(final KotlinType kotlinType) {
        AppUtils.checkNotNullParameter(kotlinType, "<this>");
        return new TypeProjectionImpl(kotlinType);
    }

    /**
     * The list names fields to leave out. Each named field keeps its CourseProgress default, every
     * other field is copied from the assignment, and a null list copies them all. Names must match
     * exactly, so a misspelled name has no effect.
     */
    public static final CourseProgress buildFromOptionalFields(Assignment assignment, List list) {
        AppUtils.checkNotNullParameter(assignment, "<this>");
        CourseProgress courseProgress = new CourseProgress();
        if (!(list != null && list.contains("unitId"))) {
            courseProgress.unitId = assignment.getUnitId();
        }
        if (!(list != null && list.contains("url"))) {
            courseProgress.url = assignment.getUrl();
        }
        if (!(list != null && list.contains("contentMetadataJson"))) {
            courseProgress.contentMetadataJson = assignment.getContentMetadataJson();
        }
        if (!(list != null && list.contains("hasDeterminedUrl"))) {
            courseProgress.hasDeterminedUrl = assignment.getHasDeterminedUrl();
        }
        if (!(list != null && list.contains("urlDeterminedTimeStamp"))) {
            courseProgress.urlDeterminedTimeStamp = assignment.getUrlDeterminedTimeStamp();
        }
        if (!(list != null && list.contains("supportsDownloadableContent"))) {
            courseProgress.supportsDownloadableContent = assignment.getSupportsDownloadableContent();
        }
        if (!(list != null && list.contains("supportsUrlCaching"))) {
            courseProgress.supportsUrlCaching = assignment.getSupportsUrlCaching();
        }
        if (!(list != null && list.contains("requiresPostProcessing"))) {
            courseProgress.requiresPostProcessing = assignment.getRequiresPostProcessing();
        }
        if (!(list != null && list.contains("groupId"))) {
            courseProgress.groupId = assignment.getGroupId();
        }
        if (!(list != null && list.contains("contentAlreadyDownloaded"))) {
            courseProgress.contentAlreadyDownloaded = assignment.getContentAlreadyDownloaded();
        }
        if (!(list != null && list.contains("fileId"))) {
            courseProgress.fileId = assignment.getFileId();
        }
        if (!(list != null && list.contains("filePath"))) {
            courseProgress.filePath = assignment.getFilePath();
        }
        if (!(list != null && list.contains("downloadPercent"))) {
            courseProgress.downloadPercent = assignment.getDownloadPercent();
        }
        if (!(list != null && list.contains("status"))) {
            courseProgress.setStatus(assignment.getStatus());
        }
        if (!(list != null && list.contains("orderWithinCourse"))) {
            courseProgress.orderWithinCourse = assignment.getOrderWithinCourse();
        }
        if (!(list != null && list.contains("priority"))) {
            courseProgress.priority = assignment.getPriority();
        }
        if (!(list != null && list.contains("isRefreshing"))) {
            courseProgress.isRefreshing = assignment.getIsRefreshing();
        }
        if (!(list != null && list.contains("lastRefreshTimeStamp"))) {
            courseProgress.lastRefreshTimeStamp = assignment.getLastRefreshTimeStamp();
        }
        return courseProgress;
    }

    /**
     * Each of the six lists on the new record is emptied and then refilled with a copy of the
     * matching source ids, in their order. A null source list leaves that list empty.
     */
    public static GroupRecord toConfigLists(RecipientLists recipientLists, List list, int i) {
        GroupRecord groupRecord = new GroupRecord();
        Iterable<String> userIds = recipientLists.getUserIds();
        groupRecord.userIds.clear();
        if (userIds != null) {
            AbstractList target = groupRecord.userIds;
            ArrayList copy = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(userIds, 10));
            for (String s : userIds) {
                copy.add(s);
            }
            target.addAll(copy);
        }
        Iterable<String> groupIds = recipientLists.getGroupIds();
        groupRecord.groupIds.clear();
        if (groupIds != null) {
            AbstractList target = groupRecord.groupIds;
            ArrayList copy = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groupIds, 10));
            for (String s : groupIds) {
                copy.add(s);
            }
            target.addAll(copy);
        }
        Iterable<String> branchIds = recipientLists.getBranchIds();
        groupRecord.branchIds.clear();
        if (branchIds != null) {
            AbstractList target = groupRecord.branchIds;
            ArrayList copy = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(branchIds, 10));
            for (String s : branchIds) {
                copy.add(s);
            }
            target.addAll(copy);
        }
        Iterable<String> courseIds = recipientLists.getCourseIds();
        groupRecord.courseIds.clear();
        if (courseIds != null) {
            AbstractList target = groupRecord.courseIds;
            ArrayList copy = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(courseIds, 10));
            for (String s : courseIds) {
                copy.add(s);
            }
            target.addAll(copy);
        }
        Iterable<String> categoryIds = recipientLists.getCategoryIds();
        groupRecord.categoryIds.clear();
        if (categoryIds != null) {
            AbstractList target = groupRecord.categoryIds;
            ArrayList copy = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categoryIds, 10));
            for (String s : categoryIds) {
                copy.add(s);
            }
            target.addAll(copy);
        }
        Iterable<String> roleIds = recipientLists.getRoleIds();
        groupRecord.roleIds.clear();
        if (roleIds != null) {
            AbstractList target = groupRecord.roleIds;
            ArrayList copy = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(roleIds, 10));
            for (String s : roleIds) {
                copy.add(s);
            }
            target.addAll(copy);
        }
        return groupRecord;
    }

    /**
     * OR-ing offset and count sets the sign bit if either is negative. Comparing size - offset
     * with the count avoids overflowing offset + count. Size 10, offset 8, count 3 fails because
     * only 2 bytes remain; offset 10 with count 0 passes.
     */
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Delegates with a null exclusion list, so every field is copied.
     */
    public static CourseProgress buildWithAllFields(Assignment assignment, List list, int i) {
        return buildFromOptionalFields(assignment, null);
    }

    /**
     * Any failure while closing is swallowed, so this method never throws.
     */
    public static final void closeQuietly(Realm realm) {
        try {
            realm.close();
        } catch (Throwable unused) {
        }
    }

    /**
     * Masking after the shift drops the sign extension of negative bytes. So -1 gives ff and 0x3c
     * gives 3c, always as two lowercase digits.
     */
    public static final String byteToHex(byte b) {
        char[] chars = new char[2];
        char[] digits = "0123456789abcdef".toCharArray();
        chars[0] = digits[b >> 4 & 0xf];
        chars[1] = digits[b & 0xf];
        return new String(chars);
    }

    /**
     * Copies only the first entry in the map's iteration order into an immutable one-entry map. An
     * empty map makes next() throw NoSuchElementException.
     */
    public static final Map firstEntryAsMap(Map map) {
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        AppUtils.checkNotNullExpression(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * Builds the range from i up to but not including i2, so 0 and 5 give 0..4. At
     * Integer.MIN_VALUE, i2 - 1 would wrap around, so the empty range is returned instead.
     */
    public static final IntRange createIntRange(int i, int i2) {
        if (i2 <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(i, i2 - 1);
    }

    /**
     * Valid means java.net.URL accepts the link label. A missing link or label is tested as an
     * empty string, which throws and gives false. A label without a known protocol, such as abc,
     * also gives false.
     */
    public static final boolean hasValidUrl(Course course) {
        String str;
        try {
            Labelled link = course.getLink();
            if (link == null || (str = link.label()) == null) {
                str = "";
            }
            new URL(str);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Bit 1 of i selects UTF-8 and ignores the charset argument. The whole text is encoded first
     * and written in one call. FileOutputStream opens without append, so an existing file is
     * overwritten.
     */
    public static void writeFileText(File file, String text, Charset charset, int i) {
        try {
            Charset textCharset;
            if ((i & 2) != 0) {
                textCharset = Charsets.UTF_8;
            } else {
                textCharset = charset;
            }
            AppUtils.checkNotNullParameter(text, "text");
            AppUtils.checkNotNullParameter(textCharset, "charset");
            byte[] bytes = text.getBytes(textCharset);
            AppUtils.checkNotNullExpression(bytes, "(this as java.lang.String).getBytes(charset)");
            FileOutputStream stream = new FileOutputStream(file);
            try {
                stream.write(bytes);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(stream, e);
                }
            }
            CloseableKt.closeFinally(stream, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the value unchanged if it lies inside, otherwise the bound it passes: in 0..10, 15
     * gives 10 and -3 gives 0. A minimum above the maximum throws IllegalArgumentException.
     */
    public static final int coerceInRange(int i, int i2, int i3) {
        if (i2 <= i3) {
            return i < i2 ? i2 : i > i3 ? i3 : i;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i3
                + " is less than minimum " + i2 + '.');
    }

    /**
     * Same rule as coerceInRange, applied to long values.
     */
    public static final long coerceInRangeLong(long j, long j2, long j3) {
        if (j2 <= j3) {
            return j < j2 ? j2 : j > j3 ? j3 : j;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + j3
                + " is less than minimum " + j2 + '.');
    }

    /**
     * Avoids building a composite when either side is empty. An empty first returns the second
     * unchanged, an empty second returns the first, and otherwise both are wrapped in a
     * CompositeAnnotations.
     */
    public static final Annotations plusAnnotations(Annotations annotations, Annotations annotations2) {
        AppUtils.checkNotNullParameter(annotations, "first");
        AppUtils.checkNotNullParameter(annotations2, "second");
        if (!annotations.isEmpty()) {
            return annotations2.isEmpty() ? annotations : new CompositeAnnotations(annotations, annotations2);
        }
        return annotations2;
    }

    // Poly1305 one-time authenticator computed on 26-bit limbs
    public static byte[] poly1305Mac(byte[] key, byte[] data) {
        // The 32-byte key is split in two: bytes 0 to 15 become the multiplier r, and bytes 16 to
        // 31 the value s added at the end. An empty message skips the loop and leaves the
        // accumulator at 0, so the tag equals s.
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        // Overlapping reads at offsets 0, 3, 6, 9 and 12, shifted by 0, 2, 4, 6 and 8 bits, cut
        // the 128-bit r into five 26-bit limbs. The second mask on each limb applies the clamping
        // Poly1305 requires of r.
        long r0 = readUInt32Le(key, 0) >> 0 & 0x3ffffffL & 0x3ffffffL;
        long r1 = readUInt32Le(key, 3) >> 2 & 0x3ffffffL & 0x3ffff03L;
        long r2 = readUInt32Le(key, 6) >> 4 & 0x3ffffffL & 0x3ffc0ffL;
        long r3 = readUInt32Le(key, 9) >> 6 & 0x3ffffffL & 0x3f03fffL;
        long r4 = readUInt32Le(key, 12) >> 8 & 0x3ffffffL & 0xfffffL;
        // 2^130 is congruent to 5 modulo 2^130 - 5, so limb products that land above 2^130 fold
        // back multiplied by 5. The precomputed 5r values for limbs 1 to 4 serve that fold.
        long s1 = r1 * 5L;
        long s2 = r2 * 5L;
        long s3 = r3 * 5L;
        long s4 = r4 * 5L;
        // One extra byte holds the 1 appended after each message chunk. The array is reused
        // between chunks, so stale bytes must be cleared on each pass.
        byte[] block = new byte[17];
        long h1 = 0L;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        long h0 = 0L;
        int offset = 0;
        while (offset < data.length) {
            int count = Math.min(16, data.length - offset);
            System.arraycopy(data, offset, block, 0, count);
            // A full 16-byte chunk puts the 1 in byte 16. A 4-byte final chunk puts it in byte 4
            // and zeroes bytes 5 to 16, so byte 16 then adds nothing to the top limb.
            block[count] = 1;
            if (count != 16) {
                count++;
                Arrays.fill(block, count, 17, (byte) 0);
            }
            long b0 = h0 + (readUInt32Le(block, 0) >> 0 & 0x3ffffffL);
            long b1 = h1 + (readUInt32Le(block, 3) >> 2 & 0x3ffffffL);
            long b2 = h2 + (readUInt32Le(block, 6) >> 4 & 0x3ffffffL);
            long b3 = h3 + (readUInt32Le(block, 9) >> 6 & 0x3ffffffL);
            // Byte 16 shifted by 24 lands at bit 128 of the accumulator, because the top limb
            // starts at bit 104.
            long b4 = h4 + (readUInt32Le(block, 12) >> 8 & 0x3ffffffL | block[16] << 24);
            // Multiplies h by r using schoolbook limb products, with 5r in the terms that wrap
            // past 2^130. Each sum also takes the carry above 26 bits from the one before it.
            long d0 = b4 * s1 + (b3 * s2 + (b2 * s3 + (b1 * s4 + b0 * r0)));
            long d1 = b4 * s2 + (b3 * s3 + (b2 * s4 + (b1 * r0 + b0 * r1))) + (d0 >> 26);
            long d2 = b4 * s3 + (b3 * s4 + (b2 * r0 + (b1 * r1 + b0 * r2))) + (d1 >> 26);
            long d3 = b4 * s4 + (b3 * r0 + (b2 * r1 + (b1 * r2 + b0 * r3))) + (d2 >> 26);
            long d4 = b4 * r0 + (b3 * r1 + (b2 * r2 + (b1 * r3 + b0 * r4))) + (d3 >> 26);
            h4 = d4 & 0x3ffffffL;
            // The carry out of the top limb is worth 2^130, so it re-enters limb 0 multiplied by
            // 5. Limb 1 absorbs the small carry left over from limb 0.
            long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
            offset += 16;
            h2 = d2 & 0x3ffffffL;
            h3 = d3 & 0x3ffffffL;
            h0 = carry & 0x3ffffffL;
            h1 = (d1 & 0x3ffffffL) + (carry >> 26);
        }
        // After the loop the limbs may still exceed 26 bits. Carries therefore run through once
        // more, and the top carry wraps into limb 0 with factor 5.
        long c2 = h2 + (h1 >> 26);
        long n2 = c2 & 0x3ffffffL;
        long c3 = h3 + (c2 >> 26);
        long n3 = c3 & 0x3ffffffL;
        long c4 = h4 + (c3 >> 26);
        long n4 = c4 & 0x3ffffffL;
        long c0 = (c4 >> 26) * 5L + h0;
        long n0 = c0 & 0x3ffffffL;
        long n1 = (h1 & 0x3ffffffL) + (c0 >> 26);
        // Computes g = h + 5 - 2^130: adding 5 and subtracting 2^26 from the top limb together
        // subtract the prime 2^130 - 5. A negative g means h was already below the prime.
        long g0 = n0 + 5L;
        long g1 = n1 + (g0 >> 26);
        long g2 = n2 + (g1 >> 26);
        long g3 = n3 + (g2 >> 26);
        long g4 = n4 + (g3 >> 26) - 67108864L;
        // The arithmetic shift makes keepH all ones when g is negative and zero otherwise. The
        // masks then pick h or g without a branch.
        long keepH = g4 >> 63;
        long keepG = ~keepH;
        long m1 = n1 & keepH | g1 & 0x3ffffffL & keepG;
        long m2 = n2 & keepH | g2 & 0x3ffffffL & keepG;
        long m3 = g3 & 0x3ffffffL & keepG | n3 & keepH;
        // The five 26-bit limbs are repacked into four 32-bit words, and s is added word by word,
        // carrying the bit above 32 into the next word. The final carry is dropped, which gives
        // the sum modulo 2^128.
        long t0 = readUInt32Le(key, 16) + ((n0 & keepH | g0 & 0x3ffffffL & keepG | m1 << 26) & 0xffffffffL);
        long t1 = readUInt32Le(key, 20) + ((m1 >> 6 | m2 << 20) & 0xffffffffL) + (t0 >> 32);
        long t2 = readUInt32Le(key, 24) + ((m2 >> 12 | m3 << 14) & 0xffffffffL) + (t1 >> 32);
        long t3 = readUInt32Le(key, 28) + ((m3 >> 18 | (g4 & keepG | n4 & keepH) << 8) & 0xffffffffL) + (t2 >> 32) & 0xffffffffL;
        // The tag is 16 bytes, written as four little-endian words.
        byte[] mac = new byte[16];
        writeUInt32Le(mac, t0 & 0xffffffffL, 0);
        writeUInt32Le(mac, t1 & 0xffffffffL, 4);
        writeUInt32Le(mac, t2 & 0xffffffffL, 8);
        writeUInt32Le(mac, t3, 12);
        return mac;
    }

    public static final boolean containsTypeMatching(final KotlinType kotlinType, Function1 function1) {
        AppUtils.checkNotNullParameter(kotlinType, "<this>");
        return TypeUtilsKt.contains(kotlinType, function1);
    }

    /**
     * A projection kind equal to the parameter's declared variance is redundant, so it becomes
     * INVARIANT. Out on an out parameter therefore gives an invariant projection, while in on that
     * parameter stays in. With no type parameter the kind is kept.
     */
    public static final TypeProjection createTypeProjection(final KotlinType kotlinType, Variance variance, TypeParameterDescriptor typeParameter) {
        AppUtils.checkNotNullParameter(kotlinType, "type");
        AppUtils.checkNotNullParameter(variance, "projectionKind");
        return new TypeProjectionImpl((typeParameter == null ? null : typeParameter.getVariance()) == variance ? Variance.INVARIANT : variance, kotlinType);
    }

    public static CourseProgress buildAllFields(Assignment assignment, List list, int i) {
        return buildFromOptionalFields(assignment, null);
    }

    /**
     * Ignores the second and third values and always passes the first value with 0 as the second
     * coordinate.
     */
    public void onFloatsChanged(float f, float f2, float f3, PointConsumer pointConsumer) {
        pointConsumer.accept(f, 0.0F);
    }

    @Override
    public Object create() {
        // Each call builds a new ComponentImpl; nothing is cached.
        return new ComponentImpl();
    }

    @Override
    public void apply(MorphStyle builder, Context context) {
        Drawable drawable;
        AppUtils.checkNotNullParameter(builder, "$this$Builder");
        AppUtils.checkNotNullParameter(context, "context");
        // The corner radius comes from the button_corner_radius dimension, converted to whole
        // pixels.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.button_corner_radius);
        builder.setShape(new MorphShape.RoundedRectangle(dimensionPixelSize));
        // The class tested is fixed to Drawable, so the Int, Long and Float checks fail and the
        // Drawable branch matches. The icon therefore becomes MorphDefaults.emptyDrawable.
        KClass kClass = Reflection.getOrCreateKotlinClass(Drawable.class);
        if (AppUtils.equalsNullable(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            Object valueOf = Integer.valueOf(0);
            drawable = valueOf instanceof Drawable ? (Drawable) valueOf : null;
        } else if (AppUtils.equalsNullable(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            Object valueOf2 = Long.valueOf(0L);
            drawable = valueOf2 instanceof Drawable ? (Drawable) valueOf2 : null;
        } else if (AppUtils.equalsNullable(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            Object valueOf3 = Float.valueOf(0.0F);
            drawable = valueOf3 instanceof Drawable ? (Drawable) valueOf3 : null;
        } else if (AppUtils.equalsNullable(kClass, Reflection.getOrCreateKotlinClass(Drawable.class))) {
            drawable = MorphDefaults.emptyDrawable;
        } else if (AppUtils.equalsNullable(kClass, Reflection.getOrCreateKotlinClass(ColorStateList.class))) {
            Object colorStateList = ColorStateList.valueOf(0);
            drawable = colorStateList instanceof Drawable ? (Drawable) colorStateList : null;
        } else if (AppUtils.equalsNullable(kClass, Reflection.getOrCreateKotlinClass(CharSequence.class))) {
            Object obj = "";
            drawable = obj instanceof Drawable ? (Drawable) obj : null;
        } else if (AppUtils.equalsNullable(kClass, Reflection.getOrCreateKotlinClass(Size.class))) {
            Object valueOf4 = new Size(0, 0);
            drawable = valueOf4 instanceof Drawable ? (Drawable) valueOf4 : null;
        } else if (AppUtils.equalsNullable(kClass, Reflection.getOrCreateKotlinClass(MorphShape.class))) {
            Object rounded = new MorphShape.RoundedRectangle(0);
            drawable = rounded instanceof Drawable ? (Drawable) rounded : null;
        } else {
            drawable = null;
        }
        builder.setIcon(drawable);
    }

    /**
     * Returns null until Instabug has an application context. Otherwise logs go to the logs/
     * subdirectory of Instabug's log directory, with one default writer and the DISABLED_LOGS
     * level. Each call builds a new config.
     */
    public LogConfig getLogConfig() {
        Context applicationContext = Instabug.getApplicationContext();
        if (applicationContext == null) {
            return null;
        }
        return new FileLogConfig(DiskUtils.getInsatbugLogDirectory("logs/", applicationContext).getAbsolutePath(), new LogWriter[]{new DefaultLogWriter()}, LogLevel.DISABLED_LOGS);
    }

    /**
     * String.valueOf keeps a null second argument from failing while sizing the builder, and
     * append writes it as null, so a and null give a:null. A null first argument throws.
     */
    public static String joinWithColon(String first, String second) {
        int firstLength = first.length();
        int secondLength = String.valueOf(second).length();
        return new StringBuilder(firstLength + 1 + secondLength).append(first).append(":").append(second).toString();
    }

    /**
     * The same sizing as joinWithColon with two separators: a, b and c give a:b:c. A null second
     * or third argument is written as null.
     */
    public static String joinWithColons(String first, String second, String third) {
        int firstLength = first.length();
        int secondLength = String.valueOf(second).length();
        int thirdLength = String.valueOf(third).length();
        StringBuilder builder = new StringBuilder(firstLength + 2 + secondLength + thirdLength);
        builder.append(first).append(":").append(second).append(":");
        return builder.append(third).toString();
    }

    // Capacity for a hash map holding the expected number of entries at the default load factor
    public static final int mapCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            // Small sizes get one extra slot, so 0 gives 1 and 2 gives 3. From 3 up, dividing by
            // 0.75 keeps the map below its resize threshold: 3 gives 5 and 12 gives 17. At 2^30 or
            // more the result is Integer.MAX_VALUE, and negative input comes back unchanged.
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    public static void throwNotNullViolation(int i) {
        String format = i != 7 && i != 10 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[i != 7 && i != 10 ? 3 : 2];
        switch (i) {
            case 1:
            case 3:
            case 16:
            case 18:
                args[0] = "supertype";
                break;
            case 4:
                args[0] = "typeCheckingProcedureCallbacks";
                break;
            case 5:
            case 8:
            case 21:
                args[0] = "parameter";
                break;
            case 6:
            case 9:
                args[0] = "argument";
                break;
            case 7:
            case 10:
                args[0] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
                break;
            case 11:
                args[0] = "type1";
                break;
            case 12:
                args[0] = "type2";
                break;
            case 13:
                args[0] = "typeParameter";
                break;
            case 14:
                args[0] = "typeArgument";
                break;
            case 19:
                args[0] = "subtypeArgumentProjection";
                break;
            case 20:
                args[0] = "supertypeArgumentProjection";
                break;
            default:
                args[0] = "subtype";
                break;
        }
        // For a return violation the second slot holds the method name, since the class path
        // already fills the first slot.
        if (i != 7) {
            if (i != 10) {
                args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
            } else {
                args[1] = "getInType";
            }
        } else {
            args[1] = "getOutType";
        }
        // Codes not listed here, such as 0 to 4, name findCorrespondingSupertype. Codes 7 and 10
        // skip this slot, because their array has only two entries.
        switch (i) {
            case 5:
            case 6:
                args[2] = "getOutType";
                break;
            case 7:
            case 10:
                break;
            case 8:
            case 9:
                args[2] = "getInType";
                break;
            case 11:
            case 12:
                args[2] = "equalTypes";
                break;
            case 13:
            case 14:
                args[2] = "getEffectiveProjectionKind";
                break;
            case 15:
            case 16:
                args[2] = "isSubtypeOf";
                break;
            case 17:
            case 18:
                args[2] = "checkSubtypeForTheSameConstructor";
                break;
            case 19:
            case 20:
            case 21:
                args[2] = "capture";
                break;
            default:
                args[2] = "findCorrespondingSupertype";
                break;
        }
        String message = String.format(format, args);
        throw i != 7 && i != 10 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    public static final long maxLong(long j, long j2) {
        // On a tie the first argument is returned.
        return j < j2 ? j2 : j;
    }

    public static final float minFloat(float f, float f2) {
        return f > f2 ? f2 : f;
    }

    public static final long minLong(long j, long j2) {
        return j > j2 ? j2 : j;
    }

    /**
     * Locking is a no-op here, and unlock matches it: calls return at once and give no mutual
     * exclusion.
     */
    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged,
        // checked or not. The declared return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /** Runs the transaction in the default Realm (app.realm.executeRealmTransaction): committed, or rolled back and rethrown. */
    public static void executeTransaction(Realm.Transaction transaction) {
        app.realm.RealmTransactionsKt.executeRealmTransaction(transaction);
    }
}
