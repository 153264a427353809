package com.dorvanex.caculator.fragments;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.model.ItemFormulas;

import java.util.ArrayList;
import java.util.List;

/**
 * Every builder below returns a new ArrayList on each call, so a caller can change the result
 * without affecting the next call. All of them read strings through Fragment.getString, which
 * needs the fragment attached to a context and throws IllegalStateException before attach or after
 * detach.
 */
public class FragFormulas extends AdsBaseFragment {

    /**
     * The spherical cap entry uses f1Slide11_1full, while the sphere builder uses the shorter
     * f1Slide11; the two are separate resources and both also appear in getNamesMaths.
     */
    private List<ItemFormulas> getListspherical_cap() {
        List<ItemFormulas> items = new ArrayList<>();
        // The first argument is a label and the second is the formula string. R.string.empty is
        // passed as the label wherever an entry has no heading of its own, as in most single-item
        // builders here.
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide11_1full)));
        return items;
    }

    private List<ItemFormulas> getListsphere() {
        List<ItemFormulas> items = new ArrayList<>();
        // The sphere list is one of the few single-item builders that passes a named label
        // resource, v_volume_a_surface_srea, instead of R.string.empty.
        items.add(new ItemFormulas(getString(R.string.v_volume_a_surface_srea), getString(R.string.f1Slide11)));
        return items;
    }

    private List<ItemFormulas> getListhexagon() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide10)));
        return items;
    }

    private List<ItemFormulas> getListregular_polygon_of_n_sides() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide09)));
        return items;
    }

    private List<ItemFormulas> getListsector_of_circle() {
        List<ItemFormulas> items = new ArrayList<>();
        // The sector list is labelled with arc_length rather than R.string.empty.
        items.add(new ItemFormulas(getString(R.string.arc_length), getString(R.string.f1Slide08)));
        return items;
    }

    private List<ItemFormulas> getListsegment_of_circle() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide07_2)));
        return items;
    }

    private List<ItemFormulas> getListcircle() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide07)));
        return items;
    }

    private List<ItemFormulas> getListconvex_quadrilateral() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide06_2)));
        return items;
    }

    private List<ItemFormulas> getListtrapezoid() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide06)));
        return items;
    }

    private List<ItemFormulas> getListlozenge() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide05)));
        return items;
    }

    private List<ItemFormulas> getListparallelogram() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide04)));
        return items;
    }

    private List<ItemFormulas> getListRectangle() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide03)));
        return items;
    }

    private List<ItemFormulas> getListSquare() {
        List<ItemFormulas> items = new ArrayList<>();
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide02)));
        return items;
    }

    private List<ItemFormulas> getListRightTriangle() {
        List<ItemFormulas> items = new ArrayList<>();
        // The right-triangle list uses the short f1Slide01_2, while the angle bisector item in the
        // triangle list uses f1Slide01_2full. These are different resources, so editing one does
        // not change the other.
        items.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Slide01_2)));
        return items;
    }

    /**
     * This is the only builder that returns more than one item. The items come back in the order
     * they are added: area and perimeter, then median, then angle bisector.
     */
    private List<ItemFormulas> getListTriangle() {
        List<ItemFormulas> items = new ArrayList<>();
        //Area, Perimeter
        items.add(new ItemFormulas(getString(R.string.area_p_perimeter), getString(R.string.f1Slide01)));
        //Median
        items.add(new ItemFormulas(getString(R.string.median), getString(R.string.f1Slide01_1full)));
        //Angle bisector
        items.add(new ItemFormulas(getString(R.string.angle_bisector), getString(R.string.f1Slide01_2full)));


        return items;
    }


    /**
     * Builds one flat list with one entry per string resource, in exactly the order the adds
     * appear. Nothing is sorted or deduplicated. A position in the result only stays stable while
     * this sequence is unchanged, and inserting, removing or reordering a line shifts every later
     * index.
     */
    private List<String> getNamesMaths() {

        List<String> names = new ArrayList<>();
        // f1Slide01, f1Slide01_1full and f1Slide01_2full are also the formula strings of the
        // triangle list, and f1Slide01_2 is the formula of the right-triangle list. Changing one
        // of these resources changes both places.
        names.add(getString(R.string.f1Slide01));
        names.add(getString(R.string.f1Slide01_1full));
        names.add(getString(R.string.f1Slide01_2));//  right_triangle
        names.add(getString(R.string.f1Slide01_2full));
        names.add(getString(R.string.f1Slide02));  //square
        names.add(getString(R.string.f1Slide03));  //rectangle
        names.add(getString(R.string.f1Slide04));  //parallelogram
        names.add(getString(R.string.f1Slide05));  //rhombus
        names.add(getString(R.string.f1Slide06));   //trapezoid
        names.add(getString(R.string.f1Slide06_2)); //convex_quadrilateral
        names.add(getString(R.string.f1Slide07));  // circle
        names.add(getString(R.string.f1Slide07_2)); // segment_of_circle
        names.add(getString(R.string.f1Slide08));  // sector_of_circle
        names.add(getString(R.string.f1Slide09));  // regular_polygon_of_n_sides
        names.add(getString(R.string.f1Slide10)); // hexagon
        // f1Slide11 is also the sphere formula, and the f1Slide11_1full added next is also the
        // spherical cap formula.
        names.add(getString(R.string.f1Slide11));   // sphere
        names.add(getString(R.string.f1Slide11_1full));
        names.add(getString(R.string.f1Slide11_2full));
        names.add(getString(R.string.f1Slide11_3full));
        names.add(getString(R.string.f1Slide11_4full));
        names.add(getString(R.string.f1Slide12));
        names.add(getString(R.string.f1Slide13));

        // Each _2 variant is added directly after its base slide, here and in the f5, f6 and f12
        // groups.
        names.add(getString(R.string.f1Slide13_2));
        names.add(getString(R.string.f1Slide14));
        names.add(getString(R.string.f1Slide15));
        names.add(getString(R.string.f1Slide16));

        names.add(getString(R.string.f2Slide01));
        names.add(getString(R.string.f2Slide02));
        names.add(getString(R.string.f2Slide03));
        names.add(getString(R.string.f2Slide03_full));
        names.add(getString(R.string.f2Slide04));
        names.add(getString(R.string.f2Slide05));
        names.add(getString(R.string.f2Slide06));
        names.add(getString(R.string.f2Slide06_1));
        names.add(getString(R.string.f2Slide06_2));
        names.add(getString(R.string.f2Slide07));
        // Every language-suffixed variant of a slide is added, not only the one matching the
        // current locale, so the list holds all of them side by side. Each getString call still
        // resolves that resource in the active configuration.
        names.add(getString(R.string.f2Slide08en));
        names.add(getString(R.string.f2Slide08de));
        names.add(getString(R.string.f2Slide08es));
        names.add(getString(R.string.f2Slide08fa));
        names.add(getString(R.string.f2Slide08fr));
        names.add(getString(R.string.f2Slide08hu));
        names.add(getString(R.string.f2Slide08ja));
        names.add(getString(R.string.f2Slide08pt));
        names.add(getString(R.string.f2Slide08ru));
        names.add(getString(R.string.f2Slide08tr));
        names.add(getString(R.string.f2Slide08vi));
        names.add(getString(R.string.f2Slide09));
        names.add(getString(R.string.f2Slide10));
        names.add(getString(R.string.f2Slide11));
        names.add(getString(R.string.f2Slide12));
        names.add(getString(R.string.f2Slide13));
        names.add(getString(R.string.f2Slide14));
        names.add(getString(R.string.f2Slide15));

        // f3Slide01_2 comes before the language variants of f3Slide01, whose order here (es before
        // de) differs from the f2Slide08 group (de before es).
        names.add(getString(R.string.f3Slide01_2));
        names.add(getString(R.string.f3Slide01en));
        names.add(getString(R.string.f3Slide01es));
        names.add(getString(R.string.f3Slide01de));
        names.add(getString(R.string.f3Slide01fa));
        names.add(getString(R.string.f3Slide01fr));
        names.add(getString(R.string.f3Slide01hu));
        names.add(getString(R.string.f3Slide01ja));
        names.add(getString(R.string.f3Slide01pt));
        names.add(getString(R.string.f3Slide01ru));
        names.add(getString(R.string.f3Slide01tr));
        names.add(getString(R.string.f3Slide01vi));
        names.add(getString(R.string.f3Slide02));
        names.add(getString(R.string.f3Slide03));
        names.add(getString(R.string.f3Slide04));
        names.add(getString(R.string.f3Slide05));
        names.add(getString(R.string.f3Slide05_xfull));
        names.add(getString(R.string.f3Slide06));
        names.add(getString(R.string.f3Slide06_2));
        names.add(getString(R.string.f3Slide07));
        names.add(getString(R.string.f3Slide08));
        names.add(getString(R.string.f3Slide09));
        names.add(getString(R.string.f3Slide10));
        names.add(getString(R.string.f3Slide11));
        names.add(getString(R.string.f3Slide12));
        names.add(getString(R.string.f3Slide12_2));
        names.add(getString(R.string.f3Slide13));

        // The f4Graph entries are added before the f4Slide entries, so the graph strings take the
        // earlier positions within the f4 group.
        names.add(getString(R.string.f4Graph03));
        names.add(getString(R.string.f4Graph03b));
        names.add(getString(R.string.f4Graph04));
        names.add(getString(R.string.f4Graph06a));
        names.add(getString(R.string.f4Graph06b));
        names.add(getString(R.string.f4Graph06c));
        names.add(getString(R.string.f4Graph06d));

        names.add(getString(R.string.f4Slide01));
        names.add(getString(R.string.f4Slide02));

        // The _full variants of f4Slide03 come before the short ones and use a different language
        // order (pt, ja, de) from the short group (de first, then pt before ja). Keep each group's
        // own order, because positions follow the adds.
        names.add(getString(R.string.f4Slide03_fullen));
        names.add(getString(R.string.f4Slide03_fulles));
        names.add(getString(R.string.f4Slide03_fullfa));
        names.add(getString(R.string.f4Slide03_fullfr));
        names.add(getString(R.string.f4Slide03_fullhu));
        names.add(getString(R.string.f4Slide03_fullpt));
        names.add(getString(R.string.f4Slide03_fullja));
        names.add(getString(R.string.f4Slide03_fullde));
        names.add(getString(R.string.f4Slide03_fullru));
        names.add(getString(R.string.f4Slide03_fulltr));
        names.add(getString(R.string.f4Slide03_fullvi));


        names.add(getString(R.string.f4Slide03en));
        names.add(getString(R.string.f4Slide03de));
        names.add(getString(R.string.f4Slide03es));
        names.add(getString(R.string.f4Slide03fa));
        names.add(getString(R.string.f4Slide03fr));
        names.add(getString(R.string.f4Slide03hu));
        names.add(getString(R.string.f4Slide03pt));
        names.add(getString(R.string.f4Slide03ja));
        names.add(getString(R.string.f4Slide03ru));
        names.add(getString(R.string.f4Slide03tr));
        names.add(getString(R.string.f4Slide03vi));

        // In this group ja is added before hu, unlike the neighbouring f4 language groups, where
        // hu comes first.
        names.add(getString(R.string.f4Slide04en));
        names.add(getString(R.string.f4Slide04de));
        names.add(getString(R.string.f4Slide04es));
        names.add(getString(R.string.f4Slide04fa));
        names.add(getString(R.string.f4Slide04fr));
        names.add(getString(R.string.f4Slide04ja));
        names.add(getString(R.string.f4Slide04hu));
        names.add(getString(R.string.f4Slide04pt));
        names.add(getString(R.string.f4Slide04ru));
        names.add(getString(R.string.f4Slide04tr));
        names.add(getString(R.string.f4Slide04vi));

        names.add(getString(R.string.f4Slide05));
        names.add(getString(R.string.f4Slide06en));
        names.add(getString(R.string.f4Slide06de));
        names.add(getString(R.string.f4Slide06es));
        names.add(getString(R.string.f4Slide06fa));
        names.add(getString(R.string.f4Slide06fr));
        names.add(getString(R.string.f4Slide06hu));
        names.add(getString(R.string.f4Slide06ja));
        names.add(getString(R.string.f4Slide06pt));
        names.add(getString(R.string.f4Slide06ru));
        names.add(getString(R.string.f4Slide06tr));
        names.add(getString(R.string.f4Slide06vi));

        names.add(getString(R.string.f4Slide07));
        names.add(getString(R.string.f4Slide08en));
        names.add(getString(R.string.f4Slide08de));
        names.add(getString(R.string.f4Slide08es));
        names.add(getString(R.string.f4Slide08fa));
        names.add(getString(R.string.f4Slide08fr));
        names.add(getString(R.string.f4Slide08hu));
        names.add(getString(R.string.f4Slide08ja));
        names.add(getString(R.string.f4Slide08pt));
        names.add(getString(R.string.f4Slide08ru));
        names.add(getString(R.string.f4Slide08tr));
        names.add(getString(R.string.f4Slide08vi));
        names.add(getString(R.string.f4Slide09));
        names.add(getString(R.string.f4Slide10));

        names.add(getString(R.string.f4Slide11en));
        names.add(getString(R.string.f4Slide11de));
        names.add(getString(R.string.f4Slide11es));
        names.add(getString(R.string.f4Slide11fa));
        names.add(getString(R.string.f4Slide11fr));
        names.add(getString(R.string.f4Slide11hu));
        names.add(getString(R.string.f4Slide11ja));
        names.add(getString(R.string.f4Slide11pt));
        names.add(getString(R.string.f4Slide11ru));
        names.add(getString(R.string.f4Slide11tr));
        names.add(getString(R.string.f4Slide11vi));

        // The f5 base slides are each followed by their _2 or _3 variants before the next base
        // slide starts.
        names.add(getString(R.string.f5Slide01));
        names.add(getString(R.string.f5Slide01_2));
        names.add(getString(R.string.f5Slide02));
        names.add(getString(R.string.f5Slide02_2));
        names.add(getString(R.string.f5Slide03));
        names.add(getString(R.string.f5Slide03_2));
        names.add(getString(R.string.f5Slide03_3));
        names.add(getString(R.string.f5Slide04));
        names.add(getString(R.string.f5Slide04_2));

        // For f5Slide05, 06 and 07, the _1 entry is added first and the eleven language variants
        // follow it, in the same language order each time.
        names.add(getString(R.string.f5Slide05_1));
        names.add(getString(R.string.f5Slide05en));
        names.add(getString(R.string.f5Slide05de));
        names.add(getString(R.string.f5Slide05es));
        names.add(getString(R.string.f5Slide05fa));
        names.add(getString(R.string.f5Slide05fr));
        names.add(getString(R.string.f5Slide05hu));
        names.add(getString(R.string.f5Slide05ja));
        names.add(getString(R.string.f5Slide05pt));
        names.add(getString(R.string.f5Slide05ru));
        names.add(getString(R.string.f5Slide05tr));
        names.add(getString(R.string.f5Slide05vi));

        names.add(getString(R.string.f5Slide06_1));
        names.add(getString(R.string.f5Slide06en));
        names.add(getString(R.string.f5Slide06de));
        names.add(getString(R.string.f5Slide06es));
        names.add(getString(R.string.f5Slide06fa));
        names.add(getString(R.string.f5Slide06fr));
        names.add(getString(R.string.f5Slide06hu));
        names.add(getString(R.string.f5Slide06ja));
        names.add(getString(R.string.f5Slide06pt));
        names.add(getString(R.string.f5Slide06ru));
        names.add(getString(R.string.f5Slide06tr));
        names.add(getString(R.string.f5Slide06vi));

        names.add(getString(R.string.f5Slide07_1));
        names.add(getString(R.string.f5Slide07en));
        names.add(getString(R.string.f5Slide07de));
        names.add(getString(R.string.f5Slide07es));
        names.add(getString(R.string.f5Slide07fa));
        names.add(getString(R.string.f5Slide07fr));
        names.add(getString(R.string.f5Slide07hu));
        names.add(getString(R.string.f5Slide07ja));
        names.add(getString(R.string.f5Slide07pt));
        names.add(getString(R.string.f5Slide07ru));
        names.add(getString(R.string.f5Slide07tr));
        names.add(getString(R.string.f5Slide07vi));

        names.add(getString(R.string.f5Slide10));
        names.add(getString(R.string.f5Slide11));
        names.add(getString(R.string.f5Slide12));
        names.add(getString(R.string.f5Slide13));
        names.add(getString(R.string.f5Slide15));
        names.add(getString(R.string.f5Slide16));
        names.add(getString(R.string.f5Slide17));
        names.add(getString(R.string.f5Slide18));
        names.add(getString(R.string.f5Slide19));
        names.add(getString(R.string.f5Slide20));
        names.add(getString(R.string.f5Slide21));
        names.add(getString(R.string.f5Slide22));
        names.add(getString(R.string.f5Slide23));
        names.add(getString(R.string.f5Slide24));
        names.add(getString(R.string.f5Slide25));
        names.add(getString(R.string.f5Slide26));
        names.add(getString(R.string.f5Slide27));

        names.add(getString(R.string.f6Slide01));
        names.add(getString(R.string.f6Slide01_2));
        names.add(getString(R.string.f6Slide03));
        names.add(getString(R.string.f6Slide04));

        names.add(getString(R.string.f7Slide01));
        names.add(getString(R.string.f7Slide02));
        names.add(getString(R.string.f7Slide03));
        names.add(getString(R.string.f7Slide04));
        names.add(getString(R.string.f7Slide05));
        names.add(getString(R.string.f7Slide06));
        names.add(getString(R.string.f7Slide07));
        names.add(getString(R.string.f7Slide08));
        names.add(getString(R.string.f7Slide12));
        names.add(getString(R.string.f7Slide13));
        names.add(getString(R.string.f7Slide14));
        names.add(getString(R.string.f7Slide15));
        names.add(getString(R.string.f7Slide16));
        names.add(getString(R.string.f7Slide17));
        names.add(getString(R.string.f7Slide18));
        names.add(getString(R.string.f7Slide19));
        names.add(getString(R.string.f7Slide20));

        names.add(getString(R.string.f7Slide22));
        names.add(getString(R.string.f7Slide23));

        names.add(getString(R.string.f7Slide25));
        names.add(getString(R.string.f7Slide26));
        names.add(getString(R.string.f7Slide27));
        names.add(getString(R.string.f7Slide28));
        names.add(getString(R.string.f7Slide30));
        names.add(getString(R.string.f7Slide31));
        names.add(getString(R.string.f7Slide32));
        names.add(getString(R.string.f7Slide33));
        names.add(getString(R.string.f7Slide34));
        names.add(getString(R.string.f7Slide35));
        names.add(getString(R.string.f7Slide36));

        names.add(getString(R.string.f7Slide38));
        names.add(getString(R.string.f7Slide39));
        names.add(getString(R.string.f7Slide40));
        names.add(getString(R.string.f7Slide41));

        names.add(getString(R.string.f8Slide01));
        names.add(getString(R.string.f8Slide02));

        names.add(getString(R.string.f8Slide03));
        names.add(getString(R.string.f8Slide04));
        // Both f8 _full entries come after both short ones (03, 04, 03_full, 04_full), whereas
        // f8Slide05_full directly follows f8Slide05.
        names.add(getString(R.string.f8Slide03_full));
        names.add(getString(R.string.f8Slide04_full));

        names.add(getString(R.string.f8Slide05));
        names.add(getString(R.string.f8Slide05_full));
        names.add(getString(R.string.f8Slide06));
        names.add(getString(R.string.f8Slide07));

        names.add(getString(R.string.f11Slide01));
        names.add(getString(R.string.f11Slide02));
        names.add(getString(R.string.f11Slide03));
        names.add(getString(R.string.f11Slide04));
        names.add(getString(R.string.f11Slide05));
        names.add(getString(R.string.f11Slide06));
        names.add(getString(R.string.f11Slide07));
        names.add(getString(R.string.f11Slide08));
        names.add(getString(R.string.f11Slide09));
        names.add(getString(R.string.f11Slide10));
        names.add(getString(R.string.f11Slide11));
        names.add(getString(R.string.f11Slide12));
        names.add(getString(R.string.f11Slide13));
        names.add(getString(R.string.f11Slide14));

        names.add(getString(R.string.f11Slide15));
        names.add(getString(R.string.f11Slide16));

        names.add(getString(R.string.f11Slide17));

        names.add(getString(R.string.f11Slide18));

        names.add(getString(R.string.f11Slide19));
        names.add(getString(R.string.f11Slide20));
        names.add(getString(R.string.f11Slide21));
        names.add(getString(R.string.f11Slide22));
        names.add(getString(R.string.f11Slide23));
        names.add(getString(R.string.f11Slide24));
        names.add(getString(R.string.f11Slide25));


        // The f12 group is appended before the f10 group.
        names.add(getString(R.string.f12Slide01));
        names.add(getString(R.string.f12Slide02));
        names.add(getString(R.string.f12Slide03));
        names.add(getString(R.string.f12Slide04));

        names.add(getString(R.string.f12Slide05));
        names.add(getString(R.string.f12Slide06));

        names.add(getString(R.string.f12Slide07));
        names.add(getString(R.string.f12Slide08));
        names.add(getString(R.string.f12Slide09));
        names.add(getString(R.string.f12Slide09_1));
        names.add(getString(R.string.f12Slide09_2));
        names.add(getString(R.string.f12Slide10));
        names.add(getString(R.string.f12Slide11));
        names.add(getString(R.string.f12Slide12));

        names.add(getString(R.string.f12Slide13));
        names.add(getString(R.string.f12Slide14));
        names.add(getString(R.string.f12Slide15));
        names.add(getString(R.string.f12Slide16));

        names.add(getString(R.string.f12Slide17));


        // The f10 group is added last, after f12, so a prefix number does not give a group's
        // position in the list.
        names.add(getString(R.string.f10Slide01));
        names.add(getString(R.string.f10Slide02));

        names.add(getString(R.string.f10Slide03));
        names.add(getString(R.string.f10Slide04));
        names.add(getString(R.string.f10Slide05));

        names.add(getString(R.string.f10Slide06));
        names.add(getString(R.string.f10Slide07));
        names.add(getString(R.string.f10Slide08));

        names.add(getString(R.string.f10Slide09));
        names.add(getString(R.string.f10Slide10));
        names.add(getString(R.string.f10Slide11));
        names.add(getString(R.string.f10Slide12));


        return names;
    }

}
