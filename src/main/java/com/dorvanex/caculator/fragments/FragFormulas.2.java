package com.dorvanex.caculator.fragments;

import android.widget.ImageView;

import com.dorvanex.caculator.LocaleManager;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.model.ItemFormulas;
import com.dorvanex.caculator.model.ItemSonFormulas;
import com.dorvanex.caculator.model.ModelTitleFormula;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that assembles the physics formula catalogue: sections made of topics, and topics made
 * of caption and formula pairs, all taken from string resources so they follow the app language.
 * It also picks a per-language image name and loads images with Picasso, falling back to an error
 * drawable.
 */
public class FragFormulas extends AdsBaseFragment {

    /* Lấy loại ảnh theo ngôn ngữ */

    private String getNameImageForPhysical() {

        // The match is exact and case-sensitive on whatever string the locale manager returns.
        // Only these eight bare codes get their own image, so a value such as "pt-BR" or "DE"
        // falls through to en.png. A null language makes a switch on a String throw
        // NullPointerException, so getLanguage must never return null here.
        switch (LocaleManager.getLanguage(getActivity())){
            case "de":
                return "de.png";
            case "fr":
                return "fr.png";
            case "vi":
                return "vi.png";
            case "es":
                return "es.png";
            case "tr":
                return "tr.png";
            case "pt":
                return "pt.png";
            case "fa":
                return "fa.png";
            case "ru":
                return "ru.png";
            // Every unlisted language, English included, shares en.png. A new localized image
            // needs both the file and a matching case above.
            default:
                return "en.png";
        }

    }

    /**
     * Starts an asynchronous Picasso load of imageName into img. The only visible handling on
     * failure is the error drawable set in onError.
     */
    private void loadImageToView(ImageView img, String imageName) {

        Picasso.with(getActivity())
                .load(imageName)
                .into(img, new Callback() {
                    // Picasso has already put the image into img when this runs. The empty body
                    // exists only because Callback requires both methods.
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // Any failed load, including an image name that resolves to nothing,
                        // leaves the view showing R.drawable.error instead of a blank. The
                        // callback fires after the request finishes, so img must still be the view
                        // meant for this image at that point.
                        img.setImageResource(R.drawable.error);
                    }
                });

    }

    /**
     * Builds the whole catalogue eagerly: seven sections, each a title plus its topics, and each
     * topic a list of caption and formula pairs. All text is read from string resources, so the
     * result reflects the locale at the moment of the call and has to be rebuilt after a language
     * change. Fragment.getString needs an attached context, so this may only run while the
     * fragment is attached.
     */
    private List<ModelTitleFormula> getListPhysical() {

        List<ModelTitleFormula> listPhysical = new ArrayList<>();

        // The order of these adds is the order the sections appear in. Nothing in this class sorts
        // them afterwards.
        listPhysical.add(new ModelTitleFormula(getString(R.string.machanics), getListMachanics()));
        listPhysical.add(new ModelTitleFormula(getString(R.string.electricity), getListElectricity()));
        listPhysical.add(new ModelTitleFormula(getString(R.string.thermal_physics), getListThermalPhysics()));
        listPhysical.add(new ModelTitleFormula(getString(R.string.periodic_motion), getListPeriodic_motion()));
        listPhysical.add(new ModelTitleFormula(getString(R.string.optics), getListOptics()));
        listPhysical.add(new ModelTitleFormula(getString(R.string.atomic_physics), getListAtomic_physics()));
        // Constants come last, and the greek alphabet is the final topic inside this section
        // rather than a section of its own.
        listPhysical.add(new ModelTitleFormula(getString(R.string.constants), getListConstants()));

        return listPhysical;
    }

    /* Các hằng số */

    private List<ItemSonFormulas> getListConstants() {

        // Thirty-one topics, kept in the order added below. Every topic except the greek alphabet
        // holds one item captioned with R.string.empty, and its text is the value resource itself.
        List<ItemSonFormulas> itemSonFormulases = new ArrayList<>();

        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.alpha_particle_mass), alpha_particle_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.atomic_mass_constant), atomic_mass_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.atomic_unit_of_energy), atomic_unit_of_energy()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.atomic_unit_of_force), atomic_unit_of_force()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.atomic_unit_of_length), atomic_unit_of_length()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.atomic_unit_of_mass), atomic_unit_of_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.avogadro_constant), avogadro_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.bohr_radius), bohr_radius()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.boltzmann_constant), boltzmann_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.classical_electron_radius), classical_electron_radius()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.elementary_charge), elementary_charge()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.earth_mass), earth_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.earth_equatorial_radius), earth_equatorial_radius()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.earth_mean_orbital_velocity), earth_mean_orbital_velocity()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.earth_rotational_angular_velocity), earth_rotational_angular_velocity()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.faraday_constant), faraday_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.gas_constant), gas_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.molar_mass_constant), molar_mass_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.molar_volume_of_ideal_gas), molar_volume_of_ideal_gas()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.neutron_mass), neutron_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.newtonian_constant_of_gravitation), newtonian_constant_of_gravitation()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.planck_constant), planck_constant()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.planck_mass), planck_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.proton_mass), proton_mass()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.proton_electron_mass_ratio), proton_electron_mass_ratio()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.speed_of_light_in_vacuum), speed_of_light_in_vacuum()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.standard_acceleration_of_gravity), standard_acceleration_of_gravity()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.standard_atmosphere), standard_atmosphere()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.standard_reference_sound_intensity), standard_reference_sound_intensity()));
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.stefan_boltzmann_constant), stefan_boltzmann_constant()));
        // The greek alphabet topic holds a single formula, yet it passes 2 just like
        // radioactive_decay and law_of_refraction (two items each) and prism (three items). That
        // argument is therefore not a count of formulas.
        itemSonFormulases.add(new ItemSonFormulas(getString(R.string.greek_alphabet), greek_alphabet(),2));

        return itemSonFormulases;
    }

    /**
     * Unlike the constants below, this single entry carries its own caption, greek_alphabet_1.
     */
    private List<ItemFormulas> greek_alphabet() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.greek_alphabet_1), getString(R.string.fContans34));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * This builder and every constant builder after it follow one pattern: a new list holding one
     * item that pairs R.string.empty with a single fContans resource. A fresh list is made on
     * every call, so a caller may change it without affecting any other topic.
     */
    private List<ItemFormulas> stefan_boltzmann_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans33));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> standard_reference_sound_intensity() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans32));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> standard_atmosphere() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans31));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> standard_acceleration_of_gravity() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans30));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> speed_of_light_in_vacuum() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans29));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> proton_electron_mass_ratio() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans28));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> proton_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans27));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> planck_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans26));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> planck_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans25));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> newtonian_constant_of_gravitation() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans23));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> neutron_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans22));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> molar_volume_of_ideal_gas() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans21));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> molar_mass_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans20));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> gas_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans17));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> faraday_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans16));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> earth_rotational_angular_velocity() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans15));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> earth_mean_orbital_velocity() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans14));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> earth_equatorial_radius() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans13));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> earth_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans12));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> elementary_charge() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans11));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> classical_electron_radius() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans10));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> boltzmann_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans09));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> bohr_radius() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans08));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> avogadro_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans07));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> atomic_unit_of_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans06));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> atomic_unit_of_length() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans05));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> atomic_unit_of_force() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans04));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> atomic_unit_of_energy() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans03));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> atomic_mass_constant() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans02));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> alpha_particle_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.empty), getString(R.string.fContans01));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /* Vật lý hạt nhân */

    private List<ItemSonFormulas> getListAtomic_physics() {

        // Eight topics in display order. radioactive_decay is the only one here that is passed the
        // extra argument 2.
        List<ItemSonFormulas> listAtomic_physics = new ArrayList<>();

        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.mass_energy_equivalence), mass_energy_equivalence()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.lengt_contraction), lengt_contraction()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.relativistic_mass), relativistic_mass()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.time_dilation), time_dilation()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.nuclear_makeup), nuclear_makeup()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.nuclear_reaction), nuclear_reaction()));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.radioactive_decay), radioactive_decay(),2));
        listAtomic_physics.add(new ItemSonFormulas(getString(R.string.amount_of_radioactivity), amount_of_radioactivity()));

        return listAtomic_physics;
    }

    private List<ItemFormulas> amount_of_radioactivity() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.amount_of_radioactivity_1),getString(R.string.f6Hatnhan12));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Two items in display order: radioactive_decay_1 with f6Hatnhan08, then radioactive_decay_2
     * with f6Hatnhan09en. The second formula key carries an extra suffix, so any renaming of these
     * resources must keep that exact id.
     */
    private List<ItemFormulas> radioactive_decay() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.radioactive_decay_1),getString(R.string.f6Hatnhan08));
        listFormulas.add(itemFormulas);

        itemFormulas = new ItemFormulas(getString(R.string.radioactive_decay_2),getString(R.string.f6Hatnhan09en));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> nuclear_reaction() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        // The first reaction item is captioned with R.string.empty, and only the next two use
        // nuclear_reaction_2 and nuclear_reaction_3. The three items show in this order.
        itemFormulas = new ItemFormulas(getString(R.string.empty),getString(R.string.f6Hatnhan05));
        listFormulas.add(itemFormulas);

        itemFormulas = new ItemFormulas(getString(R.string.nuclear_reaction_2),getString(R.string.f6Hatnhan06));
        listFormulas.add(itemFormulas);

        itemFormulas = new ItemFormulas(getString(R.string.nuclear_reaction_3),getString(R.string.f6Hatnhan07));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> nuclear_makeup() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.nuclear_makeup_1),getString(R.string.f6Hatnhan04));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> time_dilation() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        // The only item here is captioned with R.string.empty, so the topic title is the sole
        // heading for f6Hatnhan03.
        itemFormulas = new ItemFormulas(getString(R.string.empty),getString(R.string.f6Hatnhan03));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> relativistic_mass() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.relativistic_mass_1),getString(R.string.f6Hatnhan02));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> lengt_contraction() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.lengt_contraction_1),getString(R.string.f6Hatnhan01));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> mass_energy_equivalence() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.mass_energy_equivalence_1),getString(R.string.f6Hatnhan00));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /* Quang học */

    private List<ItemSonFormulas> getListOptics() {

        // Eleven topics in display order. law_of_refraction and prism are the ones passed the
        // extra argument 2.
        List<ItemSonFormulas> listOptics = new ArrayList<>();

        listOptics.add(new ItemSonFormulas(getString(R.string.laws_of_reflection), laws_of_reflection()));
        listOptics.add(new ItemSonFormulas(getString(R.string.refractive_index), refractive_index()));
        listOptics.add(new ItemSonFormulas(getString(R.string.law_of_refraction),law_of_refraction(),2));
        listOptics.add(new ItemSonFormulas(getString(R.string.total_reflection_phenomenon), total_reflection_phenomenon()));
        listOptics.add(new ItemSonFormulas(getString(R.string.prism),prism(),2));
        listOptics.add(new ItemSonFormulas(getString(R.string.thin_lens), thin_lens()));
        listOptics.add(new ItemSonFormulas(getString(R.string.magnification_factor), magnification_factor()));
        listOptics.add(new ItemSonFormulas(getString(R.string.power_of_the_lens), power_of_the_lens()));
        listOptics.add(new ItemSonFormulas(getString(R.string.photon_energy), photon_energy()));
        listOptics.add(new ItemSonFormulas(getString(R.string.condition_to_have_photoelectric_effect), condition_to_have_photoelectric_effect()));
        listOptics.add(new ItemSonFormulas(getString(R.string.einstein_equation_about_photoelectric_effect), einstein_equation_about_photoelectric_effect()));

        return listOptics;
    }

    private List<ItemFormulas> einstein_equation_about_photoelectric_effect() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.einstein_equation_about_photoelectric_effect_1),getString(R.string.f5Quang22));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> condition_to_have_photoelectric_effect() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        // This caption key is condition_11 rather than following the topic name like its
        // neighbours, so it has to be looked up by that name when editing resources.
        itemFormulas = new ItemFormulas(getString(R.string.condition_11),getString(R.string.f5Quang21));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> photon_energy() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.photon_energy_1),getString(R.string.f5Quang20));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> power_of_the_lens() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.power_of_the_lens_1),getString(R.string.f5Quang12));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> magnification_factor() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.magnification_factor_1),getString(R.string.f5Quang11));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> thin_lens() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.thin_lens_1),getString(R.string.f5Quang10));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    /**
     * Captions and formulas are paired only by their position in these calls, prism_1 with
     * f5Quang06 through prism_3 with f5Quang08. Reordering the items means moving both keys of a
     * pair together, or a caption ends up over the wrong formula.
     */
    private List<ItemFormulas> prism() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.prism_1),getString(R.string.f5Quang06));
        listFormulas.add(itemFormulas);

        itemFormulas = new ItemFormulas(getString(R.string.prism_2),getString(R.string.f5Quang07));
        listFormulas.add(itemFormulas);

        itemFormulas = new ItemFormulas(getString(R.string.prism_3),getString(R.string.f5Quang08));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> total_reflection_phenomenon() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.total_reflection_phenomenon_1),getString(R.string.f5Quang05));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> law_of_refraction() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.law_of_refraction_1),getString(R.string.f5Quang03));
        listFormulas.add(itemFormulas);

        itemFormulas = new ItemFormulas(getString(R.string.law_of_refraction_2),getString(R.string.f5Quang04));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> refractive_index() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.refractive_index_1),getString(R.string.f5Quang02));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }

    private List<ItemFormulas> laws_of_reflection() {

        List<ItemFormulas> listFormulas = new ArrayList<>();
        ItemFormulas itemFormulas;

        itemFormulas = new ItemFormulas(getString(R.string.laws_of_reflection_1),getString(R.string.f5Quang01));
        listFormulas.add(itemFormulas);

        return listFormulas;
    }


}
