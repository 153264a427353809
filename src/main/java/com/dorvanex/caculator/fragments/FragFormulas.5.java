package com.dorvanex.caculator.fragments;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.model.ItemFormulas;
import com.dorvanex.caculator.model.ItemSonFormulas;

import java.util.ArrayList;
import java.util.List;

// Builds the lists of formula items shown for each topic section.
public class FragFormulas extends AdsBaseFragment {

    /**
     * Builds one section's entries in the order they are added. ArrayList keeps insertion order,
     * so moving an add call moves that entry in the returned list. Every call allocates a new list
     * and resolves every string again, so a caller may change the result without affecting later
     * calls.
     */
    private List<ItemSonFormulas> getListPhuongTrinh() {
        List<ItemSonFormulas> list = new ArrayList<>();
        // getString reads the fragment's resources, so this builder and the ones below only work
        // while the fragment is attached to a context. Before attach or after detach they throw
        // IllegalStateException.
        list.add(new ItemSonFormulas(getString(R.string.linear_equation), linear_equation()));
        // Some entries pass a third int argument and use a different ItemSonFormulas constructor
        // from the two-argument entries. In this file that value is always 1 or 2. It belongs to
        // the entry, not to its position, so keep it with its entry when reordering.
        list.add(
                new ItemSonFormulas(getString(R.string.system_of_two_linear_equations), system_of_two_linear_equations(),
                        2));
        list.add(new ItemSonFormulas(getString(R.string.quadratic_equation), quadratic_equation(), 2));
        list.add(new ItemSonFormulas(getString(R.string.cubic_equation), cubic_equation(), 2));
        list.add(new ItemSonFormulas(getString(R.string.exponential_equation), exponential_equation(), 1));
        list.add(new ItemSonFormulas(getString(R.string.logarithmic_equation), logarithmic_equation()));
        list.add(new ItemSonFormulas(getString(R.string.trigonometric_equation), trigonometric_equation(), 2));
        list.add(new ItemSonFormulas(getString(R.string.linear_inequation), linear_inequation()));
        list.add(new ItemSonFormulas(getString(R.string.quadratic_inequation), quadratic_inequation()));
        list.add(new ItemSonFormulas(getString(R.string.exponential_inequation), exponential_inequation()));
        list.add(new ItemSonFormulas(getString(R.string.logarithmic_inequation), logarithmic_inequation()));
        list.add(new ItemSonFormulas(getString(R.string.trigonometric_inequations), trigonometric_inequations(), 2));
        list.add(new ItemSonFormulas(getString(R.string.constant), constant()));
        list.add(new ItemSonFormulas(getString(R.string.absolute), absolute()));
        list.add(new ItemSonFormulas(getString(R.string.square_root), square_root()));
        list.add(new ItemSonFormulas(getString(R.string.parabolic), parabolic()));
        list.add(new ItemSonFormulas(getString(R.string.cubic), cubic()));
        list.add(new ItemSonFormulas(getString(R.string.reciprocal), reciprocal()));
        list.add(new ItemSonFormulas(getString(R.string.sec), sec()));
        list.add(new ItemSonFormulas(getString(R.string.csc), csc()));
        list.add(new ItemSonFormulas(getString(R.string.horizontal_shifting), horizontal_shifting()));
        list.add(new ItemSonFormulas(getString(R.string.vertical_shifting), vertical_shifting()));
        list.add(new ItemSonFormulas(getString(R.string.reflection), reflection()));
        list.add(new ItemSonFormulas(getString(R.string.stretching), stretching()));
        return list;
    }

    /**
     * Second section builder, with the same ordering and attachment rules as the one above. Each
     * entry pairs a title resource with the row list from the builder of the matching name.
     */
    private List<ItemSonFormulas> getListHinhHocGiaiTich() {
        List<ItemSonFormulas> list = new ArrayList<>();
        // The title and the row builder are chosen separately on each line. Renaming one without
        // the other shows a title over the wrong rows.
        list.add(new ItemSonFormulas(getString(R.string.points), points(), 1));
        list.add(new ItemSonFormulas(getString(R.string.triangle), triangle(), 1));
        list.add(new ItemSonFormulas(getString(R.string.equation_of_line), equation_of_line(), 2));
        list.add(new ItemSonFormulas(getString(R.string.equation_of_circle), equation_of_circle(), 1));
        list.add(new ItemSonFormulas(getString(R.string.ellipse), ellipse(), 2));
        list.add(new ItemSonFormulas(getString(R.string.hyperbola), hyperbola(), 2));
        list.add(new ItemSonFormulas(getString(R.string.parabola), parabola(), 2));
        list.add(new ItemSonFormulas(getString(R.string.line), line(), 2));
        list.add(new ItemSonFormulas(getString(R.string.equation_of_line_joining_two_points_a_b),
                equation_of_line_joining_two_points_a_b()));
        list.add(new ItemSonFormulas(getString(R.string.plane), plane(), 2));
        list.add(new ItemSonFormulas(
                getString(R.string.equation_of_sphere_center_at_m_and_radius_r_in_rectangular_coordinates),
                equation_of_sphere_center_at_m_and_radius_r_in_rectangular_coordinates()));
        list.add(new ItemSonFormulas(getString(R.string.equation_of_ellipsoid_with_center_m_and_semi_axes_a_b_c),
                equation_of_ellipsoid_with_center_m_and_semi_axes_a_b_c()));
        list.add(new ItemSonFormulas(getString(R.string.elliptic_cylinder_with_axis_as_z_axis),
                elliptic_cylinder_with_axis_as_z_axis()));
        list.add(new ItemSonFormulas(getString(R.string.elliptic_cone_with_axis_as_z_axis),
                elliptic_cone_with_axis_as_z_axis()));
        list.add(new ItemSonFormulas(getString(R.string.hyperboloid_of_one_sheet), hyperboloid_of_one_sheet()));
        list.add(new ItemSonFormulas(getString(R.string.hyperboloid_of_two_sheets), hyperboloid_of_two_sheets()));
        list.add(new ItemSonFormulas(getString(R.string.elliptic_paraboloid), elliptic_paraboloid()));
        list.add(new ItemSonFormulas(getString(R.string.hyperbolic_paraboloid), hyperbolic_paraboloid()));
        return list;
    }

    /**
     * Short section of three entries. The first two pass 2 as the third argument and the last
     * passes 1.
     */
    private List<ItemSonFormulas> getListDaoHam() {
        List<ItemSonFormulas> list = new ArrayList<>();
        list.add(new ItemSonFormulas(getString(R.string.limit), limit(), 2));
        list.add(new ItemSonFormulas(getString(R.string.derivative), derivative(), 2));
        list.add(new ItemSonFormulas(getString(R.string.differentiation), differentiation(), 1));
        return list;
    }

    /**
     * Every entry in this section passes 2 as the third argument.
     */
    private List<ItemSonFormulas> getListTichPhan() {
        List<ItemSonFormulas> list = new ArrayList<>();
        list.add(new ItemSonFormulas(getString(R.string.indefinite_integrals), indefinite_integrals(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_by_partial_fractions), integrals_by_partial_fractions(),
                2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_roots), integrals_involving_roots(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_trigonometric_functions),
                integrals_involving_trigonometric_functions(), 2));
        list.add(new ItemSonFormulas(getString(R.string.transformations), transformations(), 2));
        list.add(new ItemSonFormulas(getString(R.string.definite_integrals), definite_integrals(), 2));
        list.add(new ItemSonFormulas(getString(R.string.applications), applications(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_ax_b), integrals_involving_ax_b(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_ax_b_and_px_q), integrals_involving_ax_b_and_px_q(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_x2_a2), integrals_involving_x2_a2(), 2));
        list.add(
                new ItemSonFormulas(getString(R.string.integrals_involving_x2_a2_x2_g_a2), integrals_involving_x2_a2_x2_g_a2(),
                        2));
        list.add(
                new ItemSonFormulas(getString(R.string.integrals_involving_x2_a2_x2_l_a2), integrals_involving_x2_a2_x2_l_a2(),
                        2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_ax2_bx_c), integrals_involving_ax2_bx_c(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_xn_an), integrals_involving_xn_an(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_sin_ax_), integrals_involving_sin_ax_(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_e_ax), integrals_involving_e_ax(), 2));
        list.add(new ItemSonFormulas(getString(R.string.integrals_involving_lnx), integrals_involving_lnx(), 2));
        return list;
    }

    /**
     * Leaf builders return the ItemFormulas rows for a single entry. The first argument is the
     * caption string and the second is the formula resource, both resolved when the builder runs.
     */
    private List<ItemFormulas> transpose_of_matrix() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f8Slide01)));
        return list;
    }

    private List<ItemFormulas> addition_and_subtraction_of_matrices() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f8Slide02)));
        return list;
    }

    /**
     * Two rows in a fixed order: f8Slide03 first, then f8Slide03_full.
     */
    private List<ItemFormulas> multiplication_of_matrices() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f8Slide03)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f8Slide03_full)));
        return list;
    }
    /**
     * Only leaf builder in its section whose single row has a caption other than R.string.empty.
     */
    private List<ItemFormulas> indefinite_integrals() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.c_arbitrary_constant_k_constant), getString(R.string.f7Slide01)));
        return list;
    }

    private List<ItemFormulas> integrals_by_partial_fractions() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide02)));
        return list;
    }

    private List<ItemFormulas> integrals_involving_roots() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide03)));
        return list;
    }

    private List<ItemFormulas> integrals_involving_trigonometric_functions() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide04)));
        return list;
    }

    private List<ItemFormulas> transformations() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide05)));
        return list;
    }

    private List<ItemFormulas> definite_integrals() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide06)));
        return list;
    }

    private List<ItemFormulas> applications() {
        List<ItemFormulas> list = new ArrayList<>();
        // Each row carries its own caption, so a caption and its formula resource have to be moved
        // or swapped together.
        list.add(new ItemFormulas(getString(R.string.surface_area_created_by_y_fx), getString(R.string.f7Slide07)));
        list.add(new ItemFormulas(getString(R.string.volume_of_a_solid_created_by_yfx_rotated_around_axis), getString(R.string.f7Slide08)));
        return list;
    }

    /**
     * Five rows, f7Slide12 through f7Slide16, in ascending order. The list shows them in exactly
     * this sequence.
     */
    private List<ItemFormulas> integrals_involving_ax_b() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide12)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide13)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide14)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide15)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide16)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_ax_b_and_px_q() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide17)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide18)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide19)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide20)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_x2_a2() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide22)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide23)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_x2_a2_x2_g_a2() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide25)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide26)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_x2_a2_x2_l_a2() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide27)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide28)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_ax2_bx_c() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide30)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide31)));
        return list;
    }
    /**
     * Three rows, f7Slide32 through f7Slide34, in ascending order.
     */
    private List<ItemFormulas> integrals_involving_xn_an() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide32)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide33)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide34)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_sin_ax_() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide35)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide36)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_e_ax() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide38)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide39)));
        return list;
    }
    private List<ItemFormulas> integrals_involving_lnx() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide40)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f7Slide41)));
        return list;
    }
    /**
     * f6Slide01 comes before f6Slide01_2. The suffixed resource is always the second row.
     */
    private List<ItemFormulas> limit() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f6Slide01)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f6Slide01_2)));
        return list;
    }

    private List<ItemFormulas> derivative() {
        List<ItemFormulas> list = new ArrayList<>();
        // The caption on the first row belongs to that row only. The second row uses
        // R.string.empty and does not repeat it.
        list.add(new ItemFormulas(getString(R.string.c_constant_u_v_w_functions_of_x), getString(R.string.f6Slide02)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f6Slide03)));
        return list;
    }

    private List<ItemFormulas> differentiation() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f6Slide04)));
        return list;
    }

    /**
     * Reuses the caption distance_between_two_points_a_and_b, as line() also does, but with a
     * different formula resource. Changing the caption string changes both entries.
     */
    private List<ItemFormulas> points() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.distance_between_two_points_a_and_b), getString(R.string.f5Slide01)));
        list.add(new ItemFormulas(getString(R.string.distance_between_point_a_and_origin), getString(R.string.f5Slide01_2)));
        return list;
    }
    /**
     * Two captioned rows. The general vertex case comes before the case with a vertex at the
     * origin.
     */
    private List<ItemFormulas> triangle() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.area_of_triangle_with_vertices_at_a_b_c), getString(R.string.f5Slide02)));
        list.add(new ItemFormulas(getString(R.string.area_of_a_triangle_with_a_vertice_at_origin), getString(R.string.f5Slide02_2)));
        return list;
    }
    /**
     * Three captioned rows. Their order is the order in which they appear under this entry.
     */
    private List<ItemFormulas> equation_of_line() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.joining_two_points_a_b), getString(R.string.f5Slide03)));
        list.add(new ItemFormulas(getString(R.string.passing_point_a_and_parallel), getString(R.string.f5Slide03_2)));
        list.add(new ItemFormulas(getString(R.string.passing_point_a_and_perpendicular), getString(R.string.f5Slide03_3)));
        return list;
    }
    private List<ItemFormulas> equation_of_circle() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.circle_with_radius_r_and_center_at), getString(R.string.f5Slide04)));
        list.add(new ItemFormulas(getString(R.string.circle_with_center_at_origin), getString(R.string.f5Slide04_2)));
        return list;
    }
    /**
     * ellipse, hyperbola and parabola follow one pattern: a resource ending in _1 first, then the
     * one ending in en. Keep the two in that order in all three.
     */
    private List<ItemFormulas> ellipse() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide05_1)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide05en)));
        return list;
    }
    private List<ItemFormulas> hyperbola() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide06_1)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide06en)));
        return list;
    }
    private List<ItemFormulas> parabola() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide07_1)));
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide07en)));
        return list;
    }
    private List<ItemFormulas> line() {
        List<ItemFormulas> list = new ArrayList<>();
        // Same caption as the first row of points(), paired here with f5Slide10 instead of
        // f5Slide01.
        list.add(new ItemFormulas(getString(R.string.distance_between_two_points_a_and_b), getString(R.string.f5Slide10)));
        list.add(new ItemFormulas(getString(R.string.direction_cosines_of_line_joining_points_a_and_b), getString(R.string.f5Slide11)));
        return list;
    }
    private List<ItemFormulas> equation_of_line_joining_two_points_a_b() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.in_standard_form), getString(R.string.f5Slide12)));
        list.add(new ItemFormulas(getString(R.string.in_parametric_form), getString(R.string.f5Slide13)));
        return list;
    }
    /**
     * Five captioned rows, f5Slide15 through f5Slide19. Each caption is paired with the formula on
     * the same line.
     */
    private List<ItemFormulas> plane() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.general_equation_of_a_plane), getString(R.string.f5Slide15)));
        list.add(new ItemFormulas(getString(R.string.equation_of_plane_passing_through_point_a_b_c), getString(R.string.f5Slide16)));
        list.add(new ItemFormulas(getString(R.string.equation_of_plane_in_intercept_form), getString(R.string.f5Slide17)));
        list.add(new ItemFormulas(getString(R.string.normal_form_for_equation_of_plane), getString(R.string.f5Slide18)));
        list.add(new ItemFormulas(getString(R.string.distance_from_point_m_to_a_plane), getString(R.string.f5Slide19)));
        return list;
    }
    /**
     * The single-row builders from here to the end all use R.string.empty as their caption. The
     * entry title given in getListHinhHocGiaiTich is the only text above the formula.
     */
    private List<ItemFormulas> equation_of_sphere_center_at_m_and_radius_r_in_rectangular_coordinates() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide20)));
        return list;
    }
    private List<ItemFormulas> equation_of_ellipsoid_with_center_m_and_semi_axes_a_b_c() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide21)));
        return list;
    }
    private List<ItemFormulas> elliptic_cylinder_with_axis_as_z_axis() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide22)));
        return list;
    }
    private List<ItemFormulas> elliptic_cone_with_axis_as_z_axis() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide23)));
        return list;
    }
    private List<ItemFormulas> hyperboloid_of_one_sheet() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide24)));
        return list;
    }
    private List<ItemFormulas> hyperboloid_of_two_sheets() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide25)));
        return list;
    }
    private List<ItemFormulas> elliptic_paraboloid() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide26)));
        return list;
    }
    private List<ItemFormulas> hyperbolic_paraboloid() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f5Slide27)));
        return list;
    }

}
